/*
 * Discussion schedule response: a list of days, each with its discuss_date and the numbered
 * entries for that day, with title, time, location, participants and compere.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

public class GroupDiscussBean extends BaseBean{
    public List<DiscussBean> discuss;

    public static class DiscussBean {
        public String discuss_date;
        public List<InfoBean> info;

        public static class InfoBean {
            public int discuss_no;
            public String discuss_time;
            public String discuss_title;
            public String location;
            public String participants;
            public String compere;
        }
    }
}
