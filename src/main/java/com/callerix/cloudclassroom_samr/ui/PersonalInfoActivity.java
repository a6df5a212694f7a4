/*
 * Shows the signed-in user's profile and opens the editor for the editable rows. onStart fills
 * every row from the cached UserBean, and initViewData asks the server for fresh details.
 * bindUserInfo shows the reply, or the cached bean again on failure, and also saves the shown bean
 * as JSON under "userbean". Tapping email, mobile, position, department or sex launches
 * PersonalChangeActivity with that field's key, and the avatar row opens a full-screen view of the
 * picture.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.UserBean;
import com.callerix.cloudclassroom_samr.bean.UserInfoBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil.ImageLoader;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv)
    TextView tvOrg;
    @BindView(R.id.tv_1)
    TextView tvLoginName;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_2)
    TextView tvRealname;
    @BindView(R.id.tv_3)
    TextView tvSex;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_4)
    TextView tvNation;
    @BindView(R.id.tv_5)
    TextView tvZzmm;
    @BindView(R.id.tv_6)
    TextView tvPost;
    @BindView(R.id.tv_7)
    TextView tvPostionClass;
    @BindView(R.id.tv_8)
    TextView tvEmail;
    @BindView(R.id.tv_9)
    TextView tvPhone;
    @BindView(R.id.tv_10)
    TextView tvDepartment;


    @OnClick({R.id.iv_back, R.id.rl_info0, R.id.rl_info8
            , R.id.rl_info9, R.id.rl_info6
            ,R.id.rl_info10,R.id.rl_info3})
    public void onclick(View view) {
        Intent intent = new Intent(this, PersonalChangeActivity.class);
        // Stays empty for the back and avatar cases, so the check below starts the editor only for
        // the five field rows.
        String changeType="";
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_info0:
                // A one-image list opened at index 0; avatarUrl is whatever bindUserInfo last
                // stored.
                ArrayList<String> url = new ArrayList<>();
                url.add(avatarUrl);
                startActivity(PhotoDetailActivity.newIntent(this, "个人头像", url, 0));
                break;
            case R.id.rl_info8:
                changeType="email";
                break;
            case R.id.rl_info9:
                changeType="mobile";
                break;
            case R.id.rl_info6:
                changeType="position";
                break;
            case R.id.rl_info10:
                changeType="department";
                break;
            case R.id.rl_info3:
                changeType="sex";
                break;
        }
        if(!TextUtils.isEmpty(changeType)){
            intent.putExtra("key",changeType);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_userinfo_bar);
        // The reply comes back through onNetSuccess or onNetError below.
        NetworkClient.getInstance().post(4097, RequestFactory.createFetchParams(interfacesBean.user_detail), this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so a value changed in PersonalChangeActivity, which
        // edits this same in-memory bean, appears without a new fetch.
        UserBean userBean = MyApplication.getUserBean();
        bindUserInfo(userBean);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UserBean userBean = MyApplication.getUserBean();
        // Only the avatar is reloaded here; Android calls onStart right after onRestart, and
        // onStart rebinds all rows.
        ImageLoader.loadImage(userBean.avatar, ivAvatar);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // The body is parsed into a wrapper whose user member holds the profile.
        UserInfoBean userBean = JsonUtil.getGson().fromJson(result.body, UserInfoBean.class);
        bindUserInfo(userBean.user);
    }

    @Override
    public void onNetError(NetResults.ErrorResult result) {
        super.onNetError(result);
        // Falls back to the cached bean so the rows still show the last known values.
        UserBean userBean = MyApplication.getUserBean();
        bindUserInfo(userBean);
    }

    /**
     * Set by bindUserInfo and read when the avatar row is tapped.
     */
    String avatarUrl;

    void bindUserInfo(UserBean userBean) {
        avatarUrl=userBean.avatar;
        ImageLoader.loadImage(userBean.avatar, ivAvatar);
        tvOrg.setText(userBean.org_name);
        tvLoginName.setText(userBean.username);
        tvGroup.setText(userBean.user_group);
        tvRealname.setText(userBean.realname);
        tvSex.setText(userBean.sex);
        tvIdcard.setText(userBean.idcard);
        tvNation.setText(userBean.nation);
        tvZzmm.setText(userBean.zzmm);
        tvPost.setText(userBean.position);
        tvPostionClass.setText(userBean.position_class);
        tvEmail.setText(userBean.email);
        tvPhone.setText(userBean.mobile);
        tvDepartment.setText(userBean.department);
        // Saves whichever bean was shown, from the server or the cache, under the same key that
        // PersonalChangeActivity writes.
        String data= JsonUtil.getGson().toJson(userBean);
        sharedPreUtil.put("userbean",data);
    }
}
