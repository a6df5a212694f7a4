/*
 * Read-only record of one course item's study state as the server sends it, with getters only;
 * lesson_location is a long here while ScormStudy keeps it as an int.
 */
package com.callerix.cloudclassroom_samr.bean;

/**
 * The server's study record of one course item (CourseBean.sco).
 */
public class Scobean {
    private String sco_id;
    private String last_learn_time;
    private int completed;
    private long lesson_location;

    public String getSco_id() {
        return sco_id;
    }

    public String getLast_learn_time() {
        return last_learn_time;
    }

    public int getCompleted() {
        return completed;
    }

    public long getLesson_location() {
        return lesson_location;
    }
}
