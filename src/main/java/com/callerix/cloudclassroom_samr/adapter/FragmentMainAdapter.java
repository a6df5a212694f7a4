/*
 * Builds a recommendation page where each Multipleitem row is a section holding its own nested
 * RecyclerView, filled from the shared JRecommend. Type 7 is a horizontal subject strip. Type 2 is
 * a two-column grid of up to four courses from one category. Type 6 is a three-column grid of
 * lecturers under category headers. "More" links open CourseListActivity through openCategory or
 * LecturerListActivity, and lecturer taps open LecturerDetailActivity. recommend, context and
 * dividerDecoration must be non-null before these rows bind.
 */
package com.callerix.cloudclassroom_samr.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JRecommend;
import com.callerix.cloudclassroom_samr.bean.LecturerBean;
import com.callerix.cloudclassroom_samr.bean.Multipleitem;
import com.callerix.cloudclassroom_samr.bean.MySection;
import com.callerix.cloudclassroom_samr.ui.CourseListActivity;
import com.callerix.cloudclassroom_samr.ui.LecturerDetailActivity;
import com.callerix.cloudclassroom_samr.ui.LecturerListActivity;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Rebuilt by each type-6 bind and read by the lecturer tap listener, so a tap looks up the
     * list from the latest bind.
     */
    List<MySection> sections;
    Y_DividerItemDecoration dividerDecoration;
    private JRecommend recommend;
    private Context context;

    @Override
    protected void convert(BaseViewHolder vh, Object item) {
        bindRow(vh, (Multipleitem) item);
    }

    protected void bindRow(BaseViewHolder vh, Multipleitem item) {
        switch (item.getItemType()) {
            case 7: { //专题
                RecyclerView recycle = vh.getView(R.id.recyclerView);
                vh.setText(R.id.tv_main_course_title, recommend.subject_name);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向
                recycle.setLayoutManager(layoutManager);
                recycle.setAdapter(new MainSubjectAdapter(recommend.subject));
                // A rebound row keeps one decoration.
                recycle.removeItemDecoration(dividerDecoration);
                recycle.addItemDecoration(dividerDecoration);
                //专题 不需要加载更多
                vh.setVisible(R.id.iv_more, false);
            }
            break;
            case 2: {    //课程
                //每个category填充数据
                final int position = vh.getAdapterPosition() - 1;

                View view = vh.getView(R.id.transparentView);
                // Only the row at position 1 shows the transparent view.
                if (vh.getAdapterPosition() == 1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }

                RecyclerView recycle = vh.getView(R.id.recyclerView);
                final String categoryName = recommend.recommend_category.get(position).category;    //第pos个category
                final int categoryType = recommend.recommend_category.get(position).category_type;
                vh.setText(R.id.tv_main_course_title, categoryName);
                recycle.setLayoutManager(new GridLayoutManager(context, 2));
                List<JRecommend.RecommendCategoryBean.CourseBean> beanList = recommend.recommend_category.get(position).course;

                // Courses are copied before trimming, so the sublist views a new list rather than
                // the one in recommend. Seven courses show the first four.
                List<JRecommend.RecommendCategoryBean.CourseBean> itemList = new ArrayList<>();
                itemList.addAll(beanList);
                if (itemList.size() > 4) {
                    itemList = itemList.subList(0, 4);
                }

                MainCourseAdapter mainCourseAdapter = new MainCourseAdapter(itemList, categoryType);
                recycle.setAdapter(mainCourseAdapter);

                // Only category type 3 shows the refresh control, and the library passes its
                // clicks to the adapter's child click listener.
                if (categoryType == 3) {
                    vh.setVisible(R.id.ll_refresh, true);
                } else {
                    vh.setVisible(R.id.ll_refresh, false);
                }
                vh.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCategory(context, categoryName, categoryType);
                    }
                });
                vh.addOnClickListener(R.id.ll_refresh);
            }
            break;
            case 6: {
                vh.setText(R.id.tv_main_course_title, recommend.lecturer_name);

                List<JRecommend.RecommendLecturerBean> lecturersByCategory = recommend.recommend_lecturer;
                // Each category adds its header and lecturers, capped at 4 entries, which means
                // the header plus up to 3 lecturers. A category with no lecturers adds nothing.
                sections = new ArrayList<>();
                for (JRecommend.RecommendLecturerBean category : lecturersByCategory) {
                    List<MySection> headeritems = new ArrayList<>();
                    headeritems.add(new MySection(true, category.category));
                    for (LecturerBean lecturer : category.lecturer) {
                        headeritems.add(new MySection(lecturer));
                    }
                    if (headeritems.size() > 1) {
                        sections.addAll(headeritems.size() > 4 ? headeritems.subList(0, 4) : headeritems);
                    }
                }
                vh.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LecturerListActivity.class);
                        intent.putExtra("title", recommend.lecturer_name);
                        context.startActivity(intent);
                    }
                });
                RecyclerView rv = vh.getView(R.id.recyclerView);
                rv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
                MainLecturerAdapter adapter = new MainLecturerAdapter(R.layout.item_lecturer, R.layout.layout_main_lecturer, sections);
                rv.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes sections, the same list the nested adapter was
                        // given. Header taps do nothing.
                        MySection section = sections.get(position);
                        if (!section.isHeader) {
                            Intent intent = new Intent();
                            intent.putExtra("LecturerBean", (LecturerBean) section.t);
                            intent.setClass(context, LecturerDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    /**
     * A category's "more": its course list, whose type follows the category type.
     */
    public static void openCategory(Context context, String categoryName, int categoryType) {
        // For example, category type 3 opens the list with type 0, and an unlisted type uses -100.
        int type;
        switch (categoryType) {
            case 1:
                type = -1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 0;
                break;
            default:
                type = -100;
                break;
        }
        CourseListActivity.startWithType(context, categoryName, type, null);
    }

    /**
     * Starts with no data, and being protected it is built only from a subclass or this package.
     */
    protected FragmentMainAdapter() {
        super(null);
    }
}
