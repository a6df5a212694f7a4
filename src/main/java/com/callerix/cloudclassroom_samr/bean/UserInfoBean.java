/*
 * The user-detail reply, wrapping a UserBean under user.
 */
package com.callerix.cloudclassroom_samr.bean;

/**
 * The user-detail reply.
 */
public class UserInfoBean extends BaseBean {
    public UserBean user;
}
