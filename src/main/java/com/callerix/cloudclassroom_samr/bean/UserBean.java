/*
 * The logged-in user's profile and login token as one Serializable object; text fields are
 * strings, while user_status, interest and two more flags are ints, and recommend_big carries
 * JCpcBean's recommendation list.
 */
package com.callerix.cloudclassroom_samr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user, as the login and user-detail replies give it; stored as JSON under pref
 * userbean.
 */
public class UserBean implements Serializable {
    public String user_id;
    public String token;
    public String username;
    public String realname;
    public String avatar;
    public String org_name;
    public String user_group;
    public String sex;
    public String idcard;
    public String nation;
    public String zzmm;
    public String position;
    public String position_class;
    public String email;
    public String mobile;
    public String department;
    public String about_phone;
    public String about_QQ;
    public String message;
    public String url;
    /**
     * Statistics, the certificate link and the period figures arrive as text, so any arithmetic on
     * them must parse them first.
     */
    public String user_statistics;
    public String certificate_period_url;
    public String ask_period;
    public String completed_period;
    /**
     * 1 may use the app, 2 must first complete the profile at url.
     */
    public int user_status;
    /**
     * 0 until the user has picked learning interests.
     */
    public int interest;
    public int is_standard_version;
    public int course_property;
    public List<JCpcBean.RecommendBigBean> recommend_big;
}
