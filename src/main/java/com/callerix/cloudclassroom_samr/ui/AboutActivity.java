/*
 * Shows the About screen: the title, the app version, and the support phone and QQ taken from the
 * user JSON saved in preferences under "userbean". Each contact value is put into its format
 * string resource, and an empty value hides its line. The back icon closes the screen.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.UserBean;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @BindView(R.id.tv_app_phone)
    TextView tvAppPhone;

    @BindView(R.id.tv_app_qq)
    TextView tvAppQq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.set_about);
        tvAppVersion.setText(AppFlavor.getVersionName(this));
        // An empty default means no saved user. Then neither contact line is filled or hidden, and
        // both keep their layout state.
        String userInfo_json = PreferenceHelper.getInstance().getString("userbean", "");
        if (!TextUtils.isEmpty(userInfo_json)) {
            UserBean userBean = JsonUtil.getGson().fromJson(userInfo_json, UserBean.class);
          if (!TextUtils.isEmpty(userBean.about_phone))
              tvAppPhone.setText(String.format(MyApplication.getResString(R.string.about_phone),userBean.about_phone));
            else
                tvAppPhone.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userBean.about_QQ)&&userBean.about_QQ.length()>0)
                tvAppQq.setText(String.format(MyApplication.getResString(R.string.about_qq),userBean.about_QQ));
            else
                tvAppQq.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
