/*
 * Home page response that groups several feeds: three info channels of NewsInfoBean lists,
 * recommended topics, subjects, course categories, big banners, lecturers and a class list. Every
 * nested type here is static, so each can be built on its own. Inside RecommendCategoryBean, the
 * name CourseBean refers to a slim nested type rather than the package's full CourseBean.
 */
package com.callerix.cloudclassroom_samr.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JHomeBean extends BaseBean {

    public SourceLink sourceLink;
    public TrainingBase trainingBase;
    public TrainingStyle trainingStyle;
    public RecommendTsTopicsBean recommend_ts_topics;
    public List<RecommendCourseListBean> recommend_course_list;
    public List<RecommendCategoryBean> recommend_category;
    public List<RecommendSubjectBean> recommend_subject;

    public List<RecommendBigBean> recommend_big;
    public RecommendLecturerBean recommend_lecturer;

    public ClassListBean class_list;

    public static class RecommendBigBean {
        public int type;
        public String url;
        public String logo;
        public String category;
        public String param;
        public String category_name;

    }

    /**
     * TrainingStyle, TrainingBase and SourceLink share one shape but are distinct types, so code
     * cannot treat one as another.
     */
    public static class TrainingStyle {
        public String category_name;
        public String infoMore;
        public List<NewsInfoBean> info;
    }

    public static class TrainingBase {
        public String category_name;
        public String infoMore;
        public List<NewsInfoBean> info;
    }

    public static class SourceLink {
        public String category_name;
        public String infoMore;
        public List<NewsInfoBean> info;
    }

    public static class RecommendSubjectBean {
        public String subject_name;

        /**
         * 前9:专题，后6：热点
         */
        public int subject_type;

        public List<SubjectBean> subject;
    }

    public static class SubjectBean {
        public String subject_name;
        public String subject_id;
        public String subject_logo;
    }

    public static class ClassListBean {
        public String class_name;
        @SerializedName("class")
        public List<ClazzBean> classX;
    }

    public static class RecommendLecturerBean {
        public String lecturer_name;
        public List<LecturerCategoryBean> lecturer_category;

        public static class LecturerCategoryBean {
            public String category;
            public String category_id;
            public List<LecturerBean> lecturer;
        }
    }

    public static class RecommendCategoryBean {
        @Override
        public String toString() {
            return "RecommendCategoryBean{" +
                    "category='" + category + '\'' +
                    ", category_type=" + category_type +
                    ", course=" + course +
                    '}';
        }

        public String category;
        public int category_type;
        /**
         * Inside this class, CourseBean means the nested type below rather than the package's
         * CourseBean, so this list carries only six fields per course.
         */
        public List<CourseBean> course;

        public static class CourseBean {
            public String course_name;
            public int id;
            public String online_date;
            public String completed_count;
            public String lecturer;
            public String cover_image;
        }
    }

    /**
     * Wraps a further list of RecommendCategoryBean, so recommended courses sit two list levels
     * deep.
     */
    public static class RecommendCourseListBean {
        @Override
        public String toString() {
            return "RecommendCourseListBean{" +
                    "recommend_category=" + recommend_category +
                    '}';
        }

        public List<RecommendCategoryBean> recommend_category;
    }

    public static class RecommendTsTopicsBean {

        /**
         * subject_id : 113
         * subject_name : 全国推进义务教育均衡发展
         */

        public String subject_name;
        /**
         * Reuses SubjectBean, the same type that the recommend_subject entries hold.
         */
        public List<SubjectBean> subject;

    }

}
