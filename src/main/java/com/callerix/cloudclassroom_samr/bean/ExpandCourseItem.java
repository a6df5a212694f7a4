/*
 * Wraps a CourseBean as one entry for a multi-type list adapter.
 */
package com.callerix.cloudclassroom_samr.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandCourseItem implements MultiItemEntity{
    public CourseBean courseBean;

    public ExpandCourseItem(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    /**
     * Always returns 1, so every entry uses a single view type.
     */
    @Override
    public int getItemType() {
        return 1;
    }

}
