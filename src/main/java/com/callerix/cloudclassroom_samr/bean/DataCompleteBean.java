/*
 * Adds three completion totals, each held as text, to the BaseBean response fields.
 */
package com.callerix.cloudclassroom_samr.bean;

public class DataCompleteBean extends BaseBean {

    public String completedLearningHour;
    public String completedCourseNum;
    public String completedDuration;


}
