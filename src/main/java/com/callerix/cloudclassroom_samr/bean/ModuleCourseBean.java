/*
 * One module's name with its courses; JsonCourseBean's class_unit_course holds a list of these.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

/**
 * The courses of one module of a class.
 */
public class ModuleCourseBean {
    public String category;
    public List<CourseBean> course;
}
