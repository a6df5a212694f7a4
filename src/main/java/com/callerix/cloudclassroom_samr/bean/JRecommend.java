/*
 * The home recommendation reply, parsed from JSON into subjects, courses per category and
 * lecturers per category. The field names follow the reply's keys.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

/**
 * The recommendations of the home page: subjects, courses by category and lecturers.
 */
public class JRecommend extends BaseBean {
    public String subject_name;
    public List<JHomeBean.SubjectBean> subject;
    public List<RecommendCategoryBean> recommend_category;
    public String lecturer_name;
    public List<RecommendLecturerBean> recommend_lecturer;

    public static class RecommendCategoryBean {
        public String category;
        /**
         * Read by adapters together with category to open the category's course list.
         */
        public int category_type;
        public List<CourseBean> course;

        /**
         * A lighter course than bean.CourseBean, holding just the id, name and logo for a tile.
         */
        public static class CourseBean {
            public int id;
            public String course_name;
            public String course_logo;
        }
    }

    public static class RecommendLecturerBean {
        /**
         * The category title, shown as the section header for the lecturers below it.
         */
        public String category;
        public List<LecturerBean> lecturer;
    }
}
