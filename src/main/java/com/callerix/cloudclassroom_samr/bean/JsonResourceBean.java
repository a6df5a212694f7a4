/*
 * Holds a class's resource files from a reply; each entry extends LitePalSupport, so it can also
 * be saved as a database row.
 */
package com.callerix.cloudclassroom_samr.bean;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * A class's resource files.
 */
public class JsonResourceBean extends BaseBean {
    public List<Data> data;

    public static class Data extends LitePalSupport {
        public String resource_id;
        public String title;
        public String file_url;
        public String file_size;
    }
}
