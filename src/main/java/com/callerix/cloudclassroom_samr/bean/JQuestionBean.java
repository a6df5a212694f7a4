/*
 * Question list response, where each question carries its subject, text, asker, post time and an
 * AnswerBean field.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

public class JQuestionBean extends BaseBean implements Serializable {


    public List<QuestionBean> question;

    public class QuestionBean implements Serializable {

        /**
         * id : 13
         * is_answered : 1
         * question_subject : 问题主题
         * question : 第二个问题很严重
         * post_time : 2018-01-08 14:42:34
         */

        public String id;
        /**
         * Each question carries its own message text, separate from the inherited response
         * message.
         */
        public String message;
        public int is_answered; // 1 有回复 2 无回复
        public String is_answered_name;
        // 问题
        public String question_subject;
        public String question;
        public String question_user;
        public String question_user_id;

        public String post_time;
        public AnswerBean answer;
    }

    /**
     * Referenced by QuestionBean.answer, but declared beside QuestionBean rather than inside it.
     */
    public class AnswerBean implements Serializable {

        /**
         * content : 其中三个答案都不严重
         * reply_time : 2018-01-08 17:29:42
         * logo : http://xxx.jpg
         */

        public String content;
        public String realname;
        public String reply_time;
        public String logo;
    }
}
