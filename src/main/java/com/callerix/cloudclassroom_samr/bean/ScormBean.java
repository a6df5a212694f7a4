/*
 * One manifest node, stored as a database row and Serializable; group nodes hold their children in
 * children, forming a tree, while course_id and courseBean tie the node to its course.
 */
package com.callerix.cloudclassroom_samr.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a course's manifest (CourseBean.manifest): a group with children (is_child 1) or a
 * playable item of type 1 video, 2 audio, 3 web page, 4 downloadable document.
 */
public class ScormBean extends LitePalSupport implements Serializable {
    public String course_id;
    public String sco_id;
    public String sco_name;
    public String identifier;
    public String identifierref;
    public String url;
    public int type;
    public int is_child;
    public List<ScormBean> children;
    public CourseBean courseBean;
}
