/*
 * Holds per-course progress from a reply: course_id, study duration as text and an is_completed
 * flag.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

/**
 * Study progress of courses, to merge into the lists shown.
 */
public class JsonCourseSyncBean extends BaseBean {
    public List<Data> course;

    public static class Data {
        public int course_id;
        public String study_duration;
        public int is_completed;
    }
}
