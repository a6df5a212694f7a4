/*
 * A class's assignments, each with a title and a description.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class's assignments.
 */
public class JTaskBean extends BaseBean {
    public List<SchoolworkBean> schoolWork;

    /**
     * Serializable, so an assignment can travel in an Intent or a Bundle.
     */
    public static class SchoolworkBean implements Serializable {
        public String title;
        public String description;
    }
}
