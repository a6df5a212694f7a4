/*
 * Wraps any row data with a fixed item type, which the multi-type adapter reads through
 * getItemType to choose the row layout.
 */
package com.callerix.cloudclassroom_samr.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A home page row of the given type with its data.
 */
public class Multipleitem implements MultiItemEntity {
    private final int itemType;
    /**
     * Untyped, so readers must cast it according to the item type.
     */
    public Object data;

    public Multipleitem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
