/*
 * Shows a two-column grid of tiles with an image banner above it, both filled from one network
 * response. initViewData sets up the title bar, sizes the banner and builds the grid and its
 * adapter, then calls onHintClick to post the request. onNetSuccess parses the body into cpcBean,
 * rebuilds the banner from recommend_big and hands the cpc list to the adapter, while onNetError
 * shows a hint for the error code. Taps on tiles and on banner pages each switch on the item's
 * type to open a screen or post an event. The adapter must exist before a response arrives, so
 * initRecyclerView runs before the request.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JCpcBean;
import com.callerix.cloudclassroom_samr.ui.BaseWebActivity;
import com.callerix.cloudclassroom_samr.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_samr.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_samr.ui.CourseListActivity;
import com.callerix.cloudclassroom_samr.ui.HomeSubjectActivity;
import com.callerix.cloudclassroom_samr.ui.TrainingClassPartySchoolActivity;
import com.callerix.cloudclassroom_samr.util.ImageUtil.ImageLoader;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CpcFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Last parsed response; the banner click handler reads recommend_big from it at tap time, so
     * positions line up with the image list built from the same bean.
     */
    JCpcBean cpcBean;

    private BaseQuickAdapter<JCpcBean.Cpc, BaseViewHolder> adapter;
    /**
     * Rows shown by the grid; after each successful response it refers to the response's own list.
     */
    private List<JCpcBean.Cpc> cpcList = new ArrayList<>();
    /**
     * Built in initViewData just before initRecyclerView attaches it, so it is never null when
     * added.
     */
    Y_DividerItemDecoration itemDecoration;

    @BindView(R.id.banner)
    Banner banner;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void initViewData() {
        // grid divider lines on all four sides of each item
        itemDecoration = new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Every side gets the same colorBg line of width 1f with zero padding at both
                // ends.
                Y_DividerBuilder dividerBuilder = new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 1f, 0, 0)
                        .setTopSideLine(true, getResources().getColor(R.color.colorBg), 1f, 0, 0)
                        .setLeftSideLine(true, getResources().getColor(R.color.colorBg), 1f, 0, 0)
                        .setRightSideLine(true, getResources().getColor(R.color.colorBg), 1f, 0, 0);

                return dividerBuilder.create();
            }
        };

        // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift.
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_cpc);
        // Height is width * 337 / 880 in integer arithmetic; a 1080 px wide screen gives 363960 /
        // 880 = 413 px. Multiplying first keeps the fraction from truncating to zero.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth() * 337 / 880));

        initRecyclerView();
        // onHintClick doubles as the first load, so the grid is requested as soon as the views are
        // ready.
        onHintClick();
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The divider is added only when no decoration is attached or slot 0 is null, so a
        // repeated call does not stack a second divider.
        if (recyclerView.getItemDecorationCount() > 0) {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(itemDecoration);

            }
        } else {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // The adapter starts on cpcList, which is still empty here, and inflates item_module for
        // each tile.
        adapter = new BaseQuickAdapter<JCpcBean.Cpc, BaseViewHolder>(R.layout.item_module, cpcList) {

            @Override
            protected void convert(BaseViewHolder helper, final JCpcBean.Cpc item) {
                // Registering item_view routes taps on the whole tile to the item-child click
                // listener set below.
                helper.addOnClickListener(R.id.item_view);
                helper.setText(R.id.tv_iv_name, item.cpc_name);
                ImageView iv_bg = helper.getView(R.id.iv_bg);
                // The toolbox image is shown both while cpc_logo loads and if it fails.
                ImageLoader.loadImage(item.cpc_logo, iv_bg, R.mipmap.toolbox, R.mipmap.toolbox);
            }
        };
        adapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent();
                // After setNewData the adapter holds the response list, so the position indexes
                // the tapped tile directly.
                JCpcBean.Cpc cpc = (JCpcBean.Cpc) adapter.getItem(position);

                // Types other than 0, 1 and 2 do nothing on tap.
                switch (cpc.type) {

                    case 0:
                        intent.setClass(view.getContext(), BaseWebActivity.class);
                        intent.putExtra("url", cpc.cpc_url);
                        intent.putExtra("title", cpc.cpc_name);
                        intent.putExtra("type", 0);
                        view.getContext().startActivity(intent);
                        break;
                    case 1:
                        // Type 1 opens no screen here; it posts an IntEvent carrying 5 for
                        // whichever subscriber handles it.
                        EventBusUtils.bus.post(new EventTypes.IntEvent(5));
                        break;
                    case 2:
                        intent.setClass(view.getContext(), TrainingClassPartySchoolActivity.class);
                        intent.putExtra("title", cpc.cpc_name);
                        view.getContext().startActivity(intent);
                        break;

                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_cpc;
    }


    @Override
    public void onHintClick() {
        requestCpcData();
    }


    void requestCpcData() {
        // This fragment is the callback, so the reply arrives in onNetSuccess or onNetError below.
        NetworkClient.getInstance().post(4097, RequestFactory.createPlainParams(interfaceBean.cpc), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        hideHint();
        // The whole body is parsed with the shared Gson into one bean holding both the banner and
        // grid data.
        cpcBean = JsonUtil.getGson().fromJson(result.body, JCpcBean.class);
        initBanner();
        // The old list is emptied before cpcList is pointed at the new response list.
        cpcList.clear();
        cpcList = cpcBean.cpc;

        adapter.setNewData(cpcList);
        // The adapter already holds the empty list, so the no-data view is shown over it.
        if (cpcList.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showHint(error.errorCode);

    }

    void initBanner() {
        List<String> images = new ArrayList<>();
        // Loader and style are set again on every response, since this method runs each time.
        banner.setImageLoader(new ImageLoader()).setBannerStyle(1);
        images.clear();
        // With no bean or no recommend_big entries, images stays empty and the banner is started
        // with nothing to show.
        if (cpcBean != null && cpcBean.recommend_big.size() > 0) {
            for (JCpcBean.RecommendBigBean recommendBigBean : cpcBean.recommend_big) {
                images.add(recommendBigBean.logo);
            }
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes recommend_big, which is in the same order as the images
                // list.
                JCpcBean.RecommendBigBean cpc = cpcBean.recommend_big.get(position);
                switch (cpc.type) {
                    case 1://课程
                        // param must hold a whole number here, or parseInt throws.
                        CourseDetailActivity.startById(activity, Integer.parseInt(cpc.param));
                        break;
                    case 2://课程列表
                        CourseListActivity.startWithType(activity, cpc.category_name, 8,cpc.param);
                        break;
                    case 3://原生html
                        Intent toBaseWeb = new Intent(activity, BaseWebActivity.class);
                        toBaseWeb.putExtra("url", cpc.url);
                        toBaseWeb.putExtra("title", MyApplication.getResString(R.string.tv_html));
                        activity.startActivity(toBaseWeb);
                        break;
                    case 4://跳到班级详情页
                        Intent toClassDetail = new Intent(activity, ClassDetailActivity.class);
                        toClassDetail.putExtra("class_id", cpc.param);

                        activity.startActivity(toClassDetail);

                        break;
                    case 6:
                        Intent intent = new Intent(activity, HomeSubjectActivity.class);
                        intent.putExtra("subject_id", cpc.param);
                        // Falls back to the title_subject string when category_name is null or
                        // empty.
                        intent.putExtra("subject_name", cpc.category_name == null || cpc.category_name.isEmpty() ? MyApplication.getResString(R.string.title_subject) : cpc.category_name);
                        activity.startActivity(intent);
                        break;

                }
            }
        });
        // Images are set before start so the banner begins with the new list.
        banner.setImages(images).start();
    }
}
