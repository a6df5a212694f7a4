/*
 * Learning record response listing courses with selection time, period, type, completion flag and
 * time, lecturer and name. The period and the times are held as text.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

public class JLearningStuationBean extends BaseBean {

    public  List<CourseBean> course;



    public class CourseBean{

        /**
         * select_time : 2017-03-29
         * period : 0
         * course_type : 3
         * is_completed : 0
         * completed_time : 0
         */

            public String select_time;
            public String period;
            public String course_type;
            public int is_completed;
            public String completed_time;
            public String lecturer;
            public String course_name;

    }

}
