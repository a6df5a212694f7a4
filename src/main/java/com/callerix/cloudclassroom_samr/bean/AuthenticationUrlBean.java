/*
 * Adds one video_url string to the common BaseBean response fields.
 */
package com.callerix.cloudclassroom_samr.bean;

public class AuthenticationUrlBean extends BaseBean {

    public String video_url;
}
