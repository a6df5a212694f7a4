/*
 * Evaluation response: user_comment holds one comment with per-option ratings and a max_score, and
 * comment holds a list of CommentBean entries, each with its own ratings. Rating is shared by
 * UserComment and CommentBean, and all three are inner classes of JEvaluateBean. Counts and flags
 * are ints, while ids and times are text.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

public class JEvaluateBean extends BaseBean implements Serializable {


    /**
     * my_comment : string
     * my_comment_like : 0
     * comment_size : 0
     * comment : [{"id":1,"realname":"string","avatar":"https://xxx.jpg","comment":"string","datetime":1522725912,"like":0,"create_time":"2016-07-13 00:00:00"},{"id":1,"realname":"string","avatar":"https://xxx.jpg","comment":"string","create_time":"2016-07-13 00:00:00"}]
     */

    public String my_comment;
    public int my_comment_like;
    /**
     * comment_size comes from the server as its own count, and nothing here keeps it equal to the
     * length of the comment list.
     */
    public int comment_size;
    public String comment_message;
    public int is_completed;
    public int verify_status;
    public UserComment user_comment;
    public List<CommentBean> comment;

    public class UserComment implements Serializable{
        public String comment;
        public List<Rating> rating;
        public int max_score;

    }

    public class CommentBean implements Serializable {
        /**
         * Prints avatar under the label default_avatar_round and omits the rating, verify and
         * is_mine fields.
         */
        @Override
        public String toString() {
            return "CommentBean{" +
                    "id='" + id + '\'' +
                    ", realname='" + realname + '\'' +
                    ", default_avatar_round='" + avatar + '\'' +
                    ", comment='" + comment + '\'' +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }

        /**
         * id : 1
         * realname : string
         * default_avatar_round : https://xxx.jpg
         * comment : string
         * datetime : 1522725912
         * like : 0
         * create_time : 2016-07-13 00:00:00
         */

        public String id;
        public String realname;
        public String avatar;
        public String comment;
        public String create_time;
        public int my_comment_like;
        public int verify_status;

        public int is_mine;
        public String verify_name;
        public List<Rating> rating;
    }

    /**
     * Pairs an int option id with its name and an int score.
     */
    public class Rating implements Serializable{
        public int rating_option;
        public String rating_name;
        public int score;
    }
   /**
    * Omits comment_message, is_completed, verify_status and user_comment.
    */
   @Override
    public String toString() {
        return "JEvaluateBean{" +
                "message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", my_comment='" + my_comment + '\'' +
                ", my_comment_like=" + my_comment_like +
                ", comment_size=" + comment_size +
                ", comment=" + comment +
                '}';
    }
}
