/*
 * Holds the server's reply when a study session is started or checked: the session's uuid, a
 * status and a message.
 */
package com.callerix.cloudclassroom_samr.bean;

/**
 * The reply to starting or checking a study session.
 */
public class JUserCourseUpdateOrCheckoutStudyBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * The session's uuid.
         */
        public String study_course;
        /**
         * 0 when the session was taken over elsewhere.
         */
        public int checkout_status;
        public String msg;
    }
}
