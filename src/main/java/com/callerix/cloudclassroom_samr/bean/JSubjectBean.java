/*
 * The subject reply: a list of subjects, each with an id, a name and a logo.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Subjects (topics).
 */
public class JSubjectBean extends BaseBean {
    public List<SubjectBean> subject;

    /**
     * Serializable, so a subject can travel in an Intent or a Bundle.
     */
    public static class SubjectBean implements Serializable {
        public String subject_id;
        public String subject_name;
        public String subject_logo;
    }
}
