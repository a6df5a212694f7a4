/*
 * Carries a table of named string entries from the server, one public field per key, nested under
 * the interfaces object next to the common BaseBean fields. No field has @SerializedName, so under
 * name-based JSON binding each field name must match its key exactly, and renaming a field stops
 * it from being filled. A key missing from the response leaves its field null.
 */
package com.callerix.cloudclassroom_samr.bean;

public class InterfaceJsonBean extends BaseBean {
    /**
     * Null when the response has no interfaces object, so check it for null before reading any
     * entry.
     */
    public InterfacesBean interfaces;

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * InterfaceJsonBean. The static nested types elsewhere in this package, such as JHomeBean's,
     * have no such tie.
     */
    public class InterfacesBean {
        public String user_change_org;
        public String exception_push;
        public String subject_search;
        public String toolbox_discuss_list; // 研讨相关交流列表
        public String category;
        public String notice;
        public String course_search;
        public String user_status;
        public String cpc;
        public String course_newest;
        public String user;
        public String course;
        public String course_authentication_url;
        public String learning_interest;
        public String recommend;
        public String teacher;
        public String subject;
        public String course_type;
        public String register_sms;
        /**
         * login and login_checkCodeLogin are independent keys, and filling one does not fill the
         * other.
         */
        public String login_checkCodeLogin;
        public String clazz_training_party_school;
        public String user_detail;
        public String collect;
        public String clazz_learning_situation;
        public String learning_interest_select;
        public String reject;
        public String password_getback;
        public String login;
        public String register_input;
        public String course_complete;
        public String exam_course_start;
        public String course_collect;
        public String course_elective;
        public String toolbox_class_student;
        public String course_uncomplete;
        public String get_sms;
        public String evaluation;
        public String teacher_course;
        public String course_hot;
        public String download;
        public String course_unfavorite;
        public String clazz_register;
        /**
         * under_construction_url and under_construction below are separate keys with separate
         * values.
         */
        public String under_construction_url;
        public String live_room;
        public String course_list;
        public String course_favorite;
        public String register;
        public String course_unelective;
        public String toolbox_discuss_detail;   // 获取资讯详细
        public String toolbox_faq_create;       // 发表提问
        public String toolbox_faq_list;         // 获取课程提问列表
        public String toolbox_discuss_create;   // 发布资讯评论
        public String under_construction;
        public String password_change;
        public String course_comment_list;
        public String user_record;
        public String clazz_training_register_ui;
        /**
         * Note list, update and delete each have their own key, so each operation must read its
         * own field.
         */
        public String course_note_list;
        public String course_note_update;
        public String course_note_delete;
        public String course_comment_delete;
        public String course_comment_send;
        public String course_recommend;
        public String class_course;
        public String evaluation_info;
        public String clazz_detail;
        public String search_keyword;
        public String clazz_training_detail;
        public String clazz_training;
        /**
         * datetime sits among the entries as a plain string like the rest, not as a parsed time.
         */
        public String datetime;
        public String version_check;
        public String toolbox_evaluate;
        public String course_home_recommend;
        public String toolbox_class_sign;
        public String toolbox;
        public String user_course_checkout_study_course;
        public String user_course_update_study_course;
        public String toolbox_offline_course;     // 获取离线文件包
        public String toolbox_class_staff;
        public String syncfail_upload_file;
        public String clazz;
        public String study_sync;
        public String toolbox_certificate;
        public String user_info;
        public String toolbox_discuss_user;       // 获取班级成员
        public String toolbox_discuss_reply;      // 回复提问
        public String exam_user_list;
        public String supervise_law;
        public String questionnaire;

        /**
         * The toolbox keys continue here. All of them are strings, so a missing key is simply
         * null.
         */
        public String toolbox_schoolwork_list;
        public String toolbox_album;
        public String toolbox_exam;
        public String toolbox_training;
        public String toolbox_survey;
        public String toolbox_vote;
        public String toolbox_resource;
        public String toolbox_faq_delete;
        public String toolbox_album_delete;
        public String toolbox_album_zan;
        public String toolbox_album_upload;
    }
}
