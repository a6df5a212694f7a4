/*
 * Shows one class's detail as a registration badge over a tab pager and lets the user register for
 * the class. The detail is loaded with request code 4097 and registration is sent with 4098; both
 * replies come back through onNetSuccess and onNetError and are told apart by that code. A
 * successful reply of either kind replaces clazz, redraws the badge, rebuilds the pager and posts
 * a ClazzEvent carrying the class on EventBusUtils.bus, and a registration also posts a TickEvent
 * first. The clazz field is shared by the pager adapter, the badge logic and the click handler.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.ClassDetailPagerAdapter;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.JClassDetailBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.view.NoScrollViewPager;

public class ClassDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_register_status)
    TextView tvRegisterStatus;
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;

    /**
     * Taken from the "clazz" extra, or null when the screen was opened with only a "class_id",
     * until a detail reply with status 1 sets it.
     */
    public ClazzBean clazz;
    String classId;
    private ClassDetailPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    public void initViewData() {
        clazz = (ClazzBean) getIntent().getSerializableExtra("clazz");
        classId = clazz != null ? clazz.id : getIntent().getStringExtra("class_id");
        // Uses the class name when a clazz was passed, otherwise the "title" extra when "class_id"
        // is non-empty, and otherwise an empty string; refreshDetail later overwrites it with the
        // server's name.
        tvTitleBar.setText(clazz != null ? clazz.class_name : (getIntent().getStringExtra("class_id") != null && getIntent().getStringExtra("class_id").length() > 0) ? getIntent().getStringExtra("title") : "");
        loadDetail();
    }

    void loadDetail() {
        // The last argument is built from the class id, for example id 7 gives
        // "7_class_detail.json".
        NetworkClient.getInstance().post(4097, RequestFactory.createClassParams(interfacesBean.clazz_detail, classId, classId + "_class_detail.json"), this);
    }

    @Override
    public void initRetrievingData() {
        loadDetail();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        if (result.requestCode == 4097) {
            JClassDetailBean jClassDetailBean = JsonUtil.getGson().fromJson(result.body, JClassDetailBean.class);
            // Only status 1 replaces clazz; any other status leaves the clazz from the intent in
            // place, and refreshDetail below still draws it.
            if (jClassDetailBean.status == 1) {
                this.clazz = jClassDetailBean.clazz;
            }
            refreshDetail();
        } else if (result.requestCode == 4098) {
            JClassDetailBean jClassDetailBean = JsonUtil.getGson().fromJson(result.body, JClassDetailBean.class);
            if (jClassDetailBean.status == 1) {
                // Registration success posts TickEvent before clazz changes, then a ClazzEvent
                // with the updated class after the pager is rebuilt.
                EventBusUtils.bus.post(new EventTypes.TickEvent());
                this.clazz = jClassDetailBean.clazz;
                updateRegisterStatus();
                setupTabs();
                EventBusUtils.bus.post(new EventTypes.ClazzEvent(clazz));
            } else {
                // The server's message explains why registration was refused; the current page is
                // left as it is.
                ToastUtil.show(jClassDetailBean.message);
            }
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // A failed detail load shows the placeholder, while a failed registration only shows a
        // toast and keeps the loaded page.
        if (error.requestCode == 4097) {
            showDataOrNet(error.errorCode);
        } else if (error.requestCode == 4098) {
            ToastUtil.show(error.resultMessage);
        }
    }

    /**
     * Unlike the registration path, a detail reload also resets the title from the server's class
     * name.
     */
    void refreshDetail() {
        tvTitleBar.setText(clazz.class_name);
        updateRegisterStatus();
        setupTabs();
        EventBusUtils.bus.post(new EventTypes.ClazzEvent(clazz));
    }

    void updateRegisterStatus() {
        // register_status 2 hides the badge, 1 shows it on colorImgBg, and 0 shows it on
        // colorMainTone; any other value, such as 3, keeps the badge's previous visibility, text
        // and color.
        if (clazz.register_status == 2) {
            tvRegisterStatus.setVisibility(View.GONE);

        } else if (clazz.register_status == 1) {
            tvRegisterStatus.setVisibility(View.VISIBLE);
            tvRegisterStatus.setText(clazz.register_status_name);
            tvRegisterStatus.setBackgroundColor(MyApplication.getResColor(R.color.colorImgBg));
        } else if (clazz.register_status == 0) {
            tvRegisterStatus.setVisibility(View.VISIBLE);
            tvRegisterStatus.setText(clazz.register_status_name);
            tvRegisterStatus.setBackgroundColor(MyApplication.getResColor(R.color.colorMainTone));
        }
        // is_register 0 hides the badge whatever register_status set above.
        if (clazz.is_register == 0)
            tvRegisterStatus.setVisibility(View.GONE);
    }

    void setupTabs() {
        // A new adapter is built for the current clazz on every call; setting the off-screen limit
        // to the page count keeps every page alive once created.
        pagerAdapter = new ClassDetailPagerAdapter(getSupportFragmentManager(), clazz);
        pageContent.setOffscreenPageLimit(pagerAdapter.getCount());
        pageContent.setNoScroll(true);
        pageContent.setAdapter(pagerAdapter);
        // A rebuild's tabs take the place of the old ones, listeners included.
        tlTopIndicator.clearOnTabSelectedListeners();
        tlTopIndicator.setupWithViewPager(pageContent);
        pageContent.setCurrentItem(0);
        ScreenUtil.setTabIndicator(tlTopIndicator);
        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the tab whose text matches detail_box posts the class again, so that
                // page receives the current clazz even after the initial event.
                if (tab.getText().equals(MyApplication.getResString(R.string.detail_box))) {
                    EventBusUtils.bus.post(new EventTypes.ClazzEvent(clazz));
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

    @OnClick({R.id.iv_back, R.id.tv_register_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register_status:
                // Only register_status 0 or 3 starts registration; for example, status 3 with
                // is_secret_key 1 opens the key dialog, while any other status ignores the tap.
                if (clazz.register_status == 0 || clazz.register_status == 3) {
                    if (clazz.is_secret_key == 1) {
                        showSecretKeyDialog();
                    } else {
                        toRegister("");
                    }
                }
                break;
        }
    }

    void showSecretKeyDialog() {
        final EditText editText = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入秘钥").setView(editText);
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The key is sent exactly as typed, including an empty string; Cancel sends
                // nothing.
                toRegister(editText.getText().toString());
            }
        }).setNegativeButton(R.string.btn_cancel, null).show();
    }

    void toRegister(String secretKey) {
        // Request code 4098 routes the reply to the registration branch; without a secret key an
        // empty string is sent.
        NetworkClient.getInstance().post(4098, RequestFactory.createClassSecretParams(interfacesBean.clazz_register, clazz.id, secretKey), this);
    }
}
