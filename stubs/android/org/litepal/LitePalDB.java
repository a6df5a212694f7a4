/*
 * Stand-in for LitePal's LitePalDB (LitePal is served by no registry): the name, version and
 * model classes of one database.
 */
package org.litepal;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks LitePal's getters and its storage setting.
 */
public class LitePalDB {
    final String name;
    final int version;
    final List<String> classNames = new ArrayList<>();

    public LitePalDB(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public void addClassName(String className) {
        if (!classNames.contains(className)) {
            classNames.add(className);
        }
    }
}
