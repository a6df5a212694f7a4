/*
 * Draws the home page as rows that all share one section layout, with the row's item type choosing
 * its title and links. The refresh and "more" areas report taps to the child-click listener set by
 * the owner. tv_more is bound directly only for category rows, to the course list, and lecturer
 * rows, to the lecturer list.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JHomeBean;
import com.callerix.cloudclassroom_samr.bean.Multipleitem;
import com.callerix.cloudclassroom_samr.ui.LecturerListActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The home page: one section per row, titled after its data, with "refresh" and "more" taps for
 * the child-click listener; the footer row (-1) offers a refresh only.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<Multipleitem, BaseViewHolder> {
    /**
     * Used to read strings and to start screens from the "more" taps.
     */
    private final FragmentActivity activity;

    public HomeAdapter(FragmentActivity activity, List<Multipleitem> data, JHomeBean home) {
        super(data);
        this.activity = activity;
        // Every listed item type maps to the same layout, so convert changes only the text and
        // listeners, never the structure.
        for (int type : new int[]{-1, 0, 1, 2, 3, 4, 5, 6, 9, 10, 11}) {
            addItemType(type, R.layout.item_home_section);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Multipleitem item) {
        helper.setText(R.id.tv_main_course_title, title(item));
        // "more" shows only for types above 0, so the footer (-1) and type 0 keep only refresh.
        helper.setVisible(R.id.ll_more, item.getItemType() > 0);
        // Registered on every row; the owner's child-click listener receives the view id and the
        // row position.
        helper.addOnClickListener(R.id.ll_refresh).addOnClickListener(R.id.ll_more);
        // As the older home adapter: a category's "more" opens its course list, the lecturers'
        // the lecturer list; other rows leave the tap to the listener.
        helper.getView(R.id.tv_more).setOnClickListener(null);
        // Rows are recycled, so the listener is cleared first; otherwise a row that once showed a
        // category would keep opening it. setOnClickListener below makes the view clickable again
        // for types 3 and 6.
        helper.getView(R.id.tv_more).setClickable(false);
        if (item.getItemType() == 3) {
            // item.data must match the item type; a row of type 3 holding any other bean throws
            // ClassCastException here.
            final JHomeBean.RecommendCategoryBean category = (JHomeBean.RecommendCategoryBean) item.data;
            helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the category name and its category_type to the shared opener.
                    FragmentMainAdapter.openCategory(activity, category.category, category.category_type);
                }
            });
        } else if (item.getItemType() == 6) {
            // Copied into a final local so the listener keeps this row's name even after the row
            // is rebound.
            final String title = ((JHomeBean.RecommendLecturerBean) item.data).lecturer_name;
            helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, LecturerListActivity.class).putExtra("title", title));
                }
            });
        }
    }

    /**
     * Chooses the row title by item type: 4 and 5 share the subject title, and 0, -1 and any
     * unknown type get an empty string.
     */
    private String title(Multipleitem item) {
        Object data = item.data;
        switch (item.getItemType()) {
            case 1:
                return ((JHomeBean.ClassListBean) data).class_name;
            case 3:
                return ((JHomeBean.RecommendCategoryBean) data).category;
            case 6:
                return ((JHomeBean.RecommendLecturerBean) data).lecturer_name;
            case 9:
                return ((JHomeBean.TrainingBase) data).category_name;
            case 10:
                return ((JHomeBean.TrainingStyle) data).category_name;
            case 11:
                return ((JHomeBean.SourceLink) data).category_name;
            case 4:
            case 5:
                return activity.getString(R.string.title_subject);
            case 2:
                return activity.getString(R.string.detail_course);
            default:
                return "";
        }
    }
}
