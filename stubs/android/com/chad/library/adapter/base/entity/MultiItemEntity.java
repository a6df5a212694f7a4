/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (served by no registry): an item
 * that names its own view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
