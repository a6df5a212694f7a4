/*
 * Runs an SMS-code account form through two requests. The code button checks the mobile number,
 * starts a countdown on itself and posts request 4097 to smsUrl(); the submit button posts request
 * 4098 built by submitParams(). Only a 4098 success closes the screen, and any error is toasted.
 * smsUrl and submitParams are the hooks a subclass overrides to reuse this flow for another
 * endpoint.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.BaseBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.SmsCountDown;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import org.xutils.http.RequestParams;

/**
 * Password recovery: a code sent by SMS to the mobile, and the new password. The server's
 * message is shown, and success closes the screen.
 */
public class RetrievePwCodeActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sms_account;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_retrieve_password);
        // Hidden here because the reset request sends no real name; subclasses show it again.
        etRealname.setVisibility(View.GONE);
    }

    /**
     * Where the code is asked for.
     */
    String smsUrl() {
        return interfacesBean.get_sms;
    }

    /**
     * Reads the fields at tap time, so whatever is typed when submit is pressed is sent, with no
     * local check of the code or the password.
     */
    RequestParams submitParams() {
        return RequestFactory.createSmsResetParams(interfacesBean.password_getback, etMobile.getText().toString(),
                etCode.getText().toString(), etPassword.getText().toString());
    }

    @OnClick({R.id.tv_send_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            // 4098 is the code that onNetSuccess matches in order to close the screen.
            NetworkClient.getInstance().post(4098, submitParams(), this);
        } else if (tvSendCode.getText().toString().equals(getString(R.string.set_send_login_sms))) {
            if (AppConfigUtil.isMobileValid(etMobile.getText().toString())) {
                SmsCountDown countDown = new SmsCountDown(tvSendCode, getString(R.string.set_new_send_code), false, 60, 1);
                countDown.setOnFinishListener(new SmsCountDown.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // Restoring exactly this text is what makes the check above pass again, so
                        // the button works once more.
                        tvSendCode.setText(R.string.set_send_login_sms);
                    }
                });
                countDown.start();
                NetworkClient.getInstance().post(4097, RequestFactory.createMobileParams(smsUrl(), etMobile.getText().toString()), this);
            } else {
                // An invalid number starts no countdown and sends no request.
                ToastUtil.show(getString(R.string.error_phone));
            }
        }
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // A 4097 success (code sent) passes by here, so the screen stays open for the code to be
        // typed.
        if (result.requestCode == 4098) {
            ToastUtil.show(JsonUtil.getGson().fromJson(result.body, BaseBean.class).message);
            finish();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // Errors from both requests end up here, and the screen stays open in either case.
        ToastUtil.show(error.resultMessage);
    }
}
