/*
 * Table row that ties a course_no to a long sort key, so that stored downloads can be put in
 * order.
 */
package com.callerix.cloudclassroom_samr.bean;

import org.litepal.crud.LitePalSupport;

public class DownloadSortBean extends LitePalSupport {

    public long sort;
    public String course_no;
    public int id;

    public DownloadSortBean(long sort, String course_no) {
        this.sort = sort;
        this.course_no = course_no;
    }

    public DownloadSortBean() {
    }
}
