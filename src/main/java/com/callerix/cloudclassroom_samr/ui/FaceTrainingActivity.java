/*
 * Shows the detail of one offline training in a tab pager whose pages come from
 * TrainingPagerAdapter. initViewData takes the id from the passed bean or from an extra and
 * requests the detail. A successful reply may replace the bean; the pager is then rebuilt and the
 * bean is posted as a sticky TrainingEvent for the pages. An ExitEvent marks the data stale, and
 * the next onRestart requests the detail again.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.TrainingPagerAdapter;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.bean.JTrainingDetailBean;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.view.NoScrollViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;

/**
 * 线下培训（详情）
 */

public class FaceTrainingActivity extends BaseActivity {


    @BindView(R.id.rl_tl_top)
    RelativeLayout rlTlTop;
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.rl_hint_view)
    RelativeLayout rlHintView;
    @BindView(R.id.root_title)
    RelativeLayout rootTitle;
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    /**
     * Replaced by setupPager on every successful load.
     */
    private TrainingPagerAdapter pagerAdapter;
    /**
     * Public, so other code can read the current bean; it starts as the "clazz" extra and may be
     * null until the detail arrives.
     */
    public JTrainingBean.TrainingBean training;

    String trainingId;

    @Override
    public void initViewData() {
        // Registration happens before the first request, so any ExitEvent during the session sets
        // needsReload.
        EventBusUtils.register(this);
        training = (JTrainingBean.TrainingBean) getIntent().getSerializableExtra("clazz");
        // The id comes from the passed bean when there is one, otherwise from the "training_id"
        // extra. The title is the bean's until the detail gives it.
        trainingId = (training != null) ? training.training_id : getIntent().getStringExtra("training_id");
        tvTitleBar.setText(training != null ? training.training_name : "");
        loadDetail();
    }

    void loadDetail() {
        // Request code 4097 is the only one this screen checks in its callbacks.
        RequestParams trainingParams = RequestFactory.createTrainingParams(interfacesBean.clazz_training_detail, trainingId, "");
        NetworkClient.getInstance().request(4097, trainingParams, this);
    }
    /**
     * 1 means the detail must be reloaded when the activity comes back to the front; any network
     * reply resets it to 0.
     */
    int needsReload = 0;
    @Override
    protected void onRestart() {
        super.onRestart();
        if (needsReload == 1) {
            loadDetail();
        }
    }

    /**
     * As a sticky subscriber it also receives the latest sticky ExitEvent at registration, if
     * there is one.
     */
    @Subscribe(sticky = true)
    public void onEvsExit(EventTypes.ExitEvent event) {
        needsReload = 1;
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        needsReload = 0;
        dismWaitingDialog();
        if (result.requestCode == 4097) {
            JTrainingDetailBean trainingDetailBean = JsonUtil.getGson().fromJson(result.body, JTrainingDetailBean.class);
            // When status is not 1, the earlier bean is kept and the pager is still rebuilt from
            // it.
            if (trainingDetailBean.status == 1) {
                training = trainingDetailBean.training;
            }
            showContent();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult errorResult) {
        super.onNetError(errorResult);
        needsReload = 0;
        dismWaitingDialog();
        if (errorResult.requestCode == 4097) {
            showDataOrNet(errorResult.errorCode);
        }
    }

    void showContent() {
        tvTitleBar.setText(training.training_name);
        setupPager();
        // Posted as sticky so that a page created later still receives the latest bean when it
        // registers.
        EventBusUtils.bus.postSticky(new EventTypes.TrainingEvent(training));
    }

    void setupPager() {
        pagerAdapter = new TrainingPagerAdapter(getSupportFragmentManager(), training);
        // The limit equals the page count, so every page stays in memory and keeps its state when
        // the tabs switch.
        pageContent.setOffscreenPageLimit(pagerAdapter.getCount());
        pageContent.setNoScroll(true);
        pageContent.setAdapter(pagerAdapter);

        // A reload's tabs take the place of the old ones, listeners included.
        tlTopIndicator.clearOnTabSelectedListeners();
        tlTopIndicator.setupWithViewPager(pageContent);
        pageContent.setCurrentItem(0);
        ScreenUtil.setTabIndicator(tlTopIndicator);

        // The tab strip is shown only when register_status is 2; any other value hides it.
        rlTlTop.setVisibility(training.register_status == 2 ? View.VISIBLE : View.GONE);

        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matched on the tab's text against the detail_box string. The field training is
                // read at that moment, so the detail page gets the bean as it is when the tab is
                // chosen.
                if (tab.getText().equals(MyApplication.getResString(R.string.detail_box))) {
                    EventBusUtils.bus.postSticky(new EventTypes.TrainingEvent(training));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_training;
    }
}
