/*
 * One reply shape serves two lists: course holds a flat page, class_unit_course holds courses
 * grouped by module, and the totals arrive as strings.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

/**
 * A page of courses, or a class's courses by module, with the year's totals.
 */
public class JsonCourseBean extends BaseBean {
    public List<CourseBean> course;
    public List<ModuleCourseBean> class_unit_course;
    public List<String> years;
    public String tips;
    public String completedCourseNum;
    public String completedLearningHour;
    public String completedDuration;
}
