package com.callerix.cloudclassroom_samr.bean;

/**
 * A news link of the home page.
 */
public class NewsInfoBean {
    public String title;
    public String url;
}
