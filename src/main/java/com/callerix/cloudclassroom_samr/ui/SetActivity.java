/*
 * Binds a switch to the mobile_play preference and wires two buttons: about opens the about
 * screen, and logout hands off to appRequest and closes this screen.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;

/**
 * Settings: playback over mobile data (pref mobile_play; a change is the result the player asks
 * for), about, and logging out.
 */
public class SetActivity extends BaseActivity {
    @BindView(R.id.sw_mobile_play)
    Switch swMobilePlay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.set_title);
        // Set before the listener is attached, so the starting state writes no preference and sets
        // no result.
        swMobilePlay.setChecked(sharedPreUtil.isMobilePlayEnabled());
        swMobilePlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreUtil.put("mobile_play", isChecked);
                // RESULT_OK is set on any change, even one switched back again, so the caller
                // learns only that the switch was touched.
                setResult(RESULT_OK);
            }
        });
    }

    @OnClick({R.id.tv_about, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_logout:
                // The logout call runs before finish, which closes only this screen.
                appRequest.logoutToLogin();
                finish();
                break;
        }
    }
}
