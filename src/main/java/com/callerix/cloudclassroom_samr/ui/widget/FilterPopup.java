/*
 * Builds a padded RecyclerView of strings once, in the constructor, and exposes it through getView
 * for the owner to place. setItems replaces the rows and the highlighted index. A row tap moves
 * the highlight and then reports the index and text to the listener, if one is set; the adapter
 * keeps the highlight.
 */
package com.callerix.cloudclassroom_samr.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.ListPopupAdapter;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * A list of filter options, shown by its owner inside a drop-down panel; the chosen row is drawn
 * in the main tone.
 */
public class FilterPopup {
    private final RecyclerView view;
    private final ListPopupAdapter adapter;
    /**
     * May stay null; taps still move the highlight.
     */
    private FilterSelectListener listener;

    public interface FilterSelectListener {
        void onSelected(int index, String title);
    }

    public FilterPopup(Context context) {
        view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setBackgroundResource(R.color.bg_white);
        view.setPadding(ScreenUtil.dp2px(16), 0, ScreenUtil.dp2px(16), 0);
        // Starts with no data, so rows appear only after setItems.
        adapter = new ListPopupAdapter(null, 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter hides the field, hence the qualified name. The
                // highlight moves before the listener runs, so the listener sees the new
                // selection.
                FilterPopup.this.adapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.onSelected(position, (String) adapter.getItem(position));
                }
            }
        });
        view.setAdapter(adapter);
    }

    public void setItems(List<String> items, int selected) {
        adapter.setNewData(items);
        // The index is applied after the data; for example, setItems(list, 2) highlights the third
        // row.
        adapter.setSelectedPosition(selected);
    }

    public void setOnSelectListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }
}
