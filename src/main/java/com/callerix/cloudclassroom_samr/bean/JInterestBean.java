/*
 * The reply listing learning interests, each with an id, a name and a selection flag.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

/**
 * The learning interests to choose from; is_select 1 for those the user chose.
 */
public class JInterestBean extends BaseBean {
    public List<Interest> interest;

    public static class Interest {
        public String id;
        public String name;
        /**
         * 1 marks an interest the user chose; any other value means not chosen.
         */
        public int is_select;
    }
}
