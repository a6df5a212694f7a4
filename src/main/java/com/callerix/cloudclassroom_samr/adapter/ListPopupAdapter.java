/*
 * Lists pop-up options as text, coloring the option whose position equals the selected index.
 * setSelectedPosition redraws every row, so the old choice loses its color and the new one gains
 * it.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The options of a list pop-up; the selected one is drawn in the main tone.
 */
public class ListPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * An index into the data; a value outside its range, such as -1, leaves every option black.
     */
    private int selectedPosition;

    public ListPopupAdapter(List<String> data, int selectedPosition) {
        super(R.layout.item_popupwindow, data);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item);
        // Compares the row's adapter position, read at bind time, with the selected index.
        name.setTextColor(mContext.getResources().getColor(helper.getAdapterPosition() == selectedPosition ? R.color.colorMainTone : R.color.black));
    }
}
