/*
 * One lecturer's details from a reply, all as strings; Serializable, and the item type of
 * MySection's lecturer rows.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;

/**
 * A lecturer.
 */
public class LecturerBean implements Serializable {
    public String lecturer_id;
    public String lecturer_name;
    public String lecturer_logo;
    public String position_title;
    public String course_num;
    public String introduction;
}
