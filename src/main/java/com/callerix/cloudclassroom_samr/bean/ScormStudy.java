/*
 * The device's own study record of one course item for one user, looked up in CourseDbHelper by
 * sco_id, course_id and user_id; findLatestStudy orders these by last_learn_time.
 */
package com.callerix.cloudclassroom_samr.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A user's study record of one course item, kept on the device.
 */
public class ScormStudy extends LitePalSupport {
    public int user_id;
    public String sco_id;
    public int course_id;
    public int user_course_id;
    public String last_learn_time;
    /**
     * 1 studying, 2 completed.
     */
    public int scorm_status;
    public int learn_times;
    public int session_time;
    /**
     * Position reached, in ms.
     */
    public int lesson_location;
}
