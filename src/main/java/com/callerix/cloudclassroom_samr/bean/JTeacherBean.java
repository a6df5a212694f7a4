/*
 * Holds a class's staff as parsed from a reply: one group per staff kind, each with its people as
 * PersonalBean rows.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.util.List;

/**
 * A class's staff, by kind.
 */
public class JTeacherBean extends BaseBean {
    public List<StaffBean> staff;

    public static class StaffBean {
        public int staff_type;
        public String type_name;
        public List<PersonalBean> user;
    }
}
