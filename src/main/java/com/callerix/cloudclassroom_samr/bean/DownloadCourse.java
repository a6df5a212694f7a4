/*
 * A course row stored through LitePal, holding the course id and name of a course with downloads.
 */
package com.callerix.cloudclassroom_samr.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A course with downloaded items.
 */
public class DownloadCourse extends LitePalSupport {
    public int course_id;
    public String course_name;
}
