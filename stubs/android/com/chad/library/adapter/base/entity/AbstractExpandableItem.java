/*
 * Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem (served by no registry): a
 * row with sub rows that BaseMultiItemQuickAdapter.expand/collapse show and hide under it.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }
}
