/*
 * Registration reply carrying the resulting register_status code and its display name.
 */
package com.callerix.cloudclassroom_samr.bean;

public class ClazzRegister extends BaseBean {
    public int register_status;
    public String register_status_name;
}
