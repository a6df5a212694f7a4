/*
 * A header row of view type 0 for an expandable list, with its child course rows held in the base
 * class.
 */
package com.callerix.cloudclassroom_samr.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A module header (view type 0) whose course rows open under it.
 */
public class ExpandModuleItem extends AbstractExpandableItem<ExpandCourseItem> implements MultiItemEntity {
    public String title;

    @Override
    public int getItemType() {
        // Always 0, so every header uses the same layout.
        return 0;
    }
}
