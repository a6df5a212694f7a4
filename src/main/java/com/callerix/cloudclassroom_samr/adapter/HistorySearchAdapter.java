/*
 * Lists past search strings in item_history_search rows, one string per row, each with a delete
 * icon.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.R;

import java.util.List;

public class HistorySearchAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindText(holder, (String) item);
    }

    public HistorySearchAdapter(@Nullable List data) {
        super(R.layout.item_history_search, data);
    }

    protected void bindText(BaseViewHolder holder, String name) {
        holder.setText(R.id.tv_str, name);
        // The library passes delete-icon clicks to the adapter's child click listener with the
        // row's position, and registering on every bind keeps this working for recycled rows.
        holder.addOnClickListener(R.id.iv_del);
    }
}
