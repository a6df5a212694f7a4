/*
 * Login response carrying the user plus a url and its title.
 */
package com.callerix.cloudclassroom_samr.bean;

public class JLoginBean extends BaseBean {

    public UserBean user;
    public String url;
    public String url_title;




}
