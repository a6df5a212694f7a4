/*
 * Discussion response with question (faq) entries and discussion posts, where each post carries
 * its own faq list, plus a single post held in discussbean.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

public class JDiscussionBean extends BaseBean implements Serializable {


    public int reply_size;  // 研讨人数统计
    public List<FaqBean> faq; // 提问列表
    public List<DiscussBean> discuss; // 评论列表
    public DiscussBean discussbean; // 当前回复实体


    public class FaqBean implements Serializable {

        public String realname;
        public String avatar;
        public String content;
        public String reply_time;
    }

    /**
     * Static, unlike FaqBean, so it can be created without an enclosing JDiscussionBean.
     */
    static public class DiscussBean implements Serializable {
        public int subject_id;
        public String reply_count;
        public String post_time;
        public String realname;
        public String subject;
        public String content;
        public List<FaqBean> faq;

    }

}
