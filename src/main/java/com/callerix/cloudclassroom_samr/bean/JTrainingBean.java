/*
 * Holds the face-to-face trainings parsed from a reply; the element type TrainingBean is also the
 * payload of JTrainingDetailBean's single-training reply.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Face-to-face trainings.
 */
public class JTrainingBean extends BaseBean {
    public List<TrainingBean> training;

    /**
     * Serializable, and every field is a String or int, so a whole training serializes with no
     * extra handling.
     */
    public static class TrainingBean implements Serializable {
        public String training_id;
        public String training_name;
        public String training_logo;
        public String training_place;
        public String training_content;
        public String notice_url;
        /**
         * Dates, counts and statuses arrive as strings, as the reply gives them; only class_type,
         * register_status and type below are read as ints.
         */
        public String begin_date;
        public String end_date;
        public String register_begin;
        public String register_end;
        public String course_num;
        public String period;
        public String student_num;
        public String register_status_name;
        public String learnable_message;
        public String training_status;
        public String training_completed;
        /**
         * 3 has a course tab.
         */
        public int class_type;
        /**
         * 0 not registered, 2 registered.
         */
        public int register_status;
        /**
         * 1 opens in tabs, 2 in pop-ups.
         */
        public int type;
    }
}
