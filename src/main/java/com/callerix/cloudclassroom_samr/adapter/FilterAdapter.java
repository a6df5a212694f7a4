/*
 * Shows plain strings as item_popupwindow rows, one string per row.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.R;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindName(holder, (String) item);
    }

    public FilterAdapter(@Nullable List data) {
        super(R.layout.item_popupwindow, data);
    }

    protected void bindName(BaseViewHolder holder, String name) {
        // Gravity is set on every bind, so each row's text is left-aligned and vertically centred
        // whatever the layout says.
        TextView view = (TextView) holder.getView(R.id.tv_name);
        view.setText(name);
        view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
}
