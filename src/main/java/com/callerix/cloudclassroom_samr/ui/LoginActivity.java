/*
 * Signs a user in either with account and password or with phone and SMS code, toggled by
 * isSmsLogin, and routes them onward by flavor and user status. On open it fetches an interface
 * JSON and stores the body under "interfaceJson". login posts the credentials to the configured
 * login endpoint, or, while none is configured, fetches the JSON again with code 4099 and calls
 * login once more on success. The request codes 4097 to 4100 tie each reply in onNetSuccess and
 * onNetError to the call that made it. Screens started with request code 0 close this activity
 * when they return RESULT_OK.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JLoginBean;
import com.callerix.cloudclassroom_samr.bean.UserBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.Encryptor;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.SmsCountDown;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.login_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.registered_account)
    TextView registered_account;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /**
     * Filled by checkInput from the two fields; login then overwrites them with the encoded forms,
     * so they hold raw text only between those two steps.
     */
    String account, password;
    /**
     * Set once a code is requested; onPause cancels it.
     */
    SmsCountDown smsCountDown;
    /**
     * false means account and password mode, true means phone and SMS mode; flipped only by
     * toLoginType.
     */
    boolean isSmsLogin = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViewData() {


        // The 4097 reply is only stored; unlike 4099 it does not start a login.
        NetworkClient.getInstance().get(4097, RequestFactory.createUriParams("https://www.portal.example/mobile/tiger2017_samr.json"), LoginActivity.this);

        // The samr_dzdg flavor hides forgot-password and shows registered_account; every other
        // flavor does the reverse.
        tvForgetPassword.setVisibility(AppFlavor.getFlavor().equals("samr_dzdg")? View.GONE : View.VISIBLE);
        //隐藏 注册账号
        registered_account.setVisibility(AppFlavor.getFlavor().equals("samr_dzdg")? View.VISIBLE : View.GONE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched here because refreshLoginMode, login and the reply handlers all read it
        // afterwards.
        sharedPreUtil = PreferenceHelper.getInstance();
        //保存的帐号密码
        if (!isSmsLogin) {
            etUsername.setText(sharedPreUtil.getString("user_username", ""));
            etPassword.setText(sharedPreUtil.getString("user_password", ""));
        }
        tvForgetPassword.setVisibility(AppFlavor.getFlavor().equals("samr_dzdg")? View.GONE : View.VISIBLE);
        //隐藏 注册账号
        registered_account.setVisibility(AppFlavor.getFlavor().equals("samr_dzdg")? View.VISIBLE : View.GONE);

        //隐藏 注册账号
        tvRegister.setVisibility(AppFlavor.getFlavor().equals("samr_dzdg")? View.GONE : View.VISIBLE);

        // This last setting wins over the one above and also hides the link in SMS mode.
        tvForgetPassword.setVisibility(isSmsLogin||AppFlavor.getFlavor().equals("samr_dzdg") ? View.GONE : View.VISIBLE);
        tvSendCode.setVisibility(isSmsLogin ? View.VISIBLE : View.GONE);
    }

    public void toLogin(View view) {
        login();
    }

    public void toForgetPassword(View view) {
        Intent intent = new Intent(LoginActivity.this, RetrievePwCodeActivity.class);
        // Request code 0 means a RESULT_OK return closes this screen as well, through
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    public void toLoginType(View view) {
        isSmsLogin = !isSmsLogin;
        refreshLoginMode();
    }

    void refreshLoginMode() {
        tvLoginType.setText(isSmsLogin ? R.string.login_password_login : R.string.login_sms_login);
        etUsername.setHint(isSmsLogin ? R.string.login_phone : R.string.login_accounts);
        etPassword.setHint(isSmsLogin ? R.string.login_phone_sms : R.string.login_password);
        // The password variation masks the input; an SMS code is shown as plain text.
        etPassword.setInputType(isSmsLogin ? InputType.TYPE_CLASS_TEXT : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        tvSendCode.setVisibility(isSmsLogin ? View.VISIBLE : View.GONE);
        // Switching to SMS empties both fields; switching back restores the saved account and
        // password.
        etUsername.setText(isSmsLogin ? "" : sharedPreUtil.getString("user_username", ""));
        etPassword.setText(isSmsLogin ? "" : sharedPreUtil.getString("user_password", ""));
        tvForgetPassword.setVisibility(isSmsLogin||AppFlavor.getFlavor().equals("samr_dzdg") ? View.GONE : View.VISIBLE);
    }

    public void toSendSms(View view) {
        // Taps act only while the button shows set_send_login_sms, the text that onFinish and
        // onPause restore, so taps during a countdown do nothing.
        if (tvSendCode.getText().toString().equals(getString(R.string.set_send_login_sms))) {

            if (AppConfigUtil.isMobileValid(etUsername.getText().toString())) {
                startSmsCountdown();
            } else {
                ToastUtil.show(getString(R.string.error_phone));
            }
        }
    }

    void startSmsCountdown() {
        //倒计时
        smsCountDown = new SmsCountDown(tvSendCode, getResources().getString(R.string.set_new_send_code), false, 60, 1);
        smsCountDown.setOnFinishListener(new SmsCountDown.OnFinishListener() {
            @Override
            public void onFinish() {
                tvSendCode.setText(getString(R.string.set_send_login_sms));
            }
        });
        smsCountDown.start();
        //发送验证码
        NetworkClient.getInstance().post(4100, RequestFactory.createMobileParams(AppConfigUtil.getConfig().get_sms, etUsername.getText().toString()), LoginActivity.this);
    }

    public void toRegister(View view) {
        Intent intent = new Intent(LoginActivity.this, BaseWebActivity.class);
        intent.putExtra("url", AppConfigUtil.getConfig().register_input);
        intent.putExtra("title",MyApplication.getResString(R.string.login_register));
        startActivityForResult(intent, 0);
    }

    public void toRegisteredAccount(View view) {
        if (AppFlavor.getFlavor().equals("samr_dzdg")){
            Intent intent = new Intent(LoginActivity.this, BaseWebActivity.class);
            intent.putExtra("url",  AppConfigUtil.getConfig().register_input);
            intent.putExtra("title", "注册");
            intent.putExtra("type",-2);
            startActivityForResult(intent, 0);
        }else{
            Intent intent = new Intent(LoginActivity.this, RegisteredAccountActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen started with code 0 that returns RESULT_OK ends login too; other results
        // leave it open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    void login() {
        // checkInput also copies the field text into account and password before they are encoded.
        if (checkInput()) {
            getLoadingCustom().show(getString(R.string.hint_login_in), false);
            if (AppConfigUtil.getConfig().login!=null) {
                // The output of Encryptor.encrypt is turned into bytes and Base64-encoded with
                // DEFAULT flags, which add line breaks, including one at the end.
                account = Base64.encodeToString(Encryptor.encrypt(account).getBytes(), Base64.DEFAULT);
                password = Base64.encodeToString(Encryptor.encrypt(password).getBytes(), Base64.DEFAULT);
                // The token saved by a previous successful login with user_status 1, or empty when
                // there is none.
                String client_id = sharedPreUtil.getString("client_id", "");
                NetworkClient.getInstance().post(4098, RequestFactory.createLoginParams(AppConfigUtil.getConfig().login, account, password, client_id), LoginActivity.this);
            } else {
                //请求接口
                NetworkClient.getInstance().get(4099, RequestFactory.createUriParams("https://www.portal.example/mobile/tiger2017_samr.json"), LoginActivity.this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        tvSendCode.setText(getString(R.string.set_send_login_sms));
        if (smsCountDown != null) {
            smsCountDown.cancel();
        }
    }

    boolean checkInput() {
        account = etUsername.getText().toString();
        password = etPassword.getText().toString();

        // Both values must be non-empty; the toast wording depends on the login mode.
        if (AppConfigUtil.isAnyEmpty(new String[]{account, password})) {
            ToastUtil.show(getString(isSmsLogin ? R.string.hint_login_no_empty_sms : R.string.hint_login_no_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {
            case 4097:
            case 4099:
                // An empty body leaves the stored interfaceJson as it was.
                if (!TextUtils.isEmpty(result.body)) {
                    sharedPreUtil.put("interfaceJson", result.body);
                }
                if(result.requestCode==4099) {
                    login();
                }
                break;
            case 4098:
                dismWaitingDialog();
                JLoginBean loginBean = JsonUtil.getGson().fromJson(result.body, JLoginBean.class);
                // Status 1 means accepted; any other status only shows loginBean.message.
                if (loginBean.status == 1) {
                    MyApplication.setLoginBean(loginBean);

                    if (!isSmsLogin) {
                        //保存账号密码
                        sharedPreUtil.put("user_username", etUsername.getText().toString());
                        sharedPreUtil.put("user_password", etPassword.getText().toString());
                    }

                    // For samr_dzdg every accepted login records isLogin and opens the web page
                    // named in the reply; user_status is not checked.
                    if(AppFlavor.getFlavor().equals("samr_dzdg")){
                        sharedPreUtil.put("isLogin", true);
                        sharedPreUtil.put("loginUrl", loginBean.url);
                        sharedPreUtil.put("loginUrlTitle", loginBean.url_title);
                        Intent intent1 = new Intent(LoginActivity.this, BaseWebActivity.class);
                        // Read back from the preferences just written, so the page gets the same
                        // url and title.
                        intent1.putExtra("url", PreferenceHelper.getInstance().getString("loginUrl", ""));
                        intent1.putExtra("title", PreferenceHelper.getInstance().getString("loginUrlTitle", ""));
                        startActivity(intent1);
                        finish();
                    }else{
                        // Status 1 saves the token, flags and user and enters the app; 2 shows the
                        // message and opens loginBean.user.url; any other value only shows the
                        // message.
                        if (loginBean.user.user_status == 1) {
                            sharedPreUtil.put("client_id", loginBean.user.token);
                            sharedPreUtil.put("isREdition", loginBean.user.is_standard_version);
                            sharedPreUtil.put("course_property", loginBean.user.course_property);

                            //保存
                            UserBean user = loginBean.user;
                            String userString = JsonUtil.getGson().toJson(user);
                            sharedPreUtil.put("userbean", userString);

                            /**进入系统*/
                            //是否是第一次登陆，学习兴趣
                            if (loginBean.user.interest == 0) {
                                startActivityForResult(new Intent(LoginActivity.this, LearnInterestActivity.class), 0);
                            } else {
                                startActivityForResult(new Intent(LoginActivity.this, MainActivity.class), 0);
                            }
                            finish();
                        } else if (loginBean.user.user_status == 2) {
                            // 待完善信息
                            ToastUtil.show(loginBean.user.message);
                            //跳转网页
                            Intent intent = new Intent(LoginActivity.this, BaseWebActivity.class);
                            intent.putExtra("url", loginBean.user.url);
                            intent.putExtra("title", "");
                            startActivity(intent);
                        } else {
                            ToastUtil.show(loginBean.user.message);
                        }
                    }
                } else {
                    ToastUtil.show(loginBean.message);
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // 4099 is the configuration fetch made during login; its failure gets a fixed prompt
        // instead of the server message.
        if (error.requestCode == 4099) {
            ToastUtil.show(getString(R.string.prompt_login));
        } else {
            ToastUtil.show(error.resultMessage);
        }
    }

}
