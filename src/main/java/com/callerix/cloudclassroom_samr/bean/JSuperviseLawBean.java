/*
 * The supervision tab's reply: categories, each holding a name and its list of subjects.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

/**
 * The supervision tab's subjects, by category.
 */
public class JSuperviseLawBean extends BaseBean {
    public List<CategoryBean> category;

    public static class CategoryBean {
        public String category_name;
        public List<JSubjectBean.SubjectBean> subject;
    }
}
