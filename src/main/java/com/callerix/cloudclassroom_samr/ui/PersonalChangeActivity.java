/*
 * Edits one profile field of the signed-in user, chosen by the "key" string extra (email, mobile,
 * position, sex or department). initViewData reads that key into changeType, fills the title, hint
 * and starting text from the cached UserBean, and hooks a text watcher that shows the clear icon
 * only while the field has text. The confirm button checks the text for the email, mobile and sex
 * types, then posts it with a request code for that type. On success the same type decides which
 * UserBean field takes the text; the bean is then saved as JSON and the screen closes.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.UserBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

public class PersonalChangeActivity extends BaseActivity {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.et_info)
    EditText etInfo;

    /**
     * Field key from the launching intent, and every switch below branches on it. A value outside
     * the five handled ones matches no case, so nothing is filled in or sent.
     */
    private String changeType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_change;
    }

    @Override
    public void initViewData() {
        // Read first because setupFieldByType and every later handler branch on it.
        changeType = getIntent().getStringExtra("key");
        // The title bar's right-hand text view acts as the confirm button; its clicks reach the
        // tv_right case in onViewClicked.
        tvRight.setText(R.string.btn_confirm);
        tvRight.setVisibility(View.VISIBLE);
        setupFieldByType();
        // The listener is added after setupFieldByType has put the current value into the field,
        // so that setText never reached updateClearButton.
        etInfo.addTextChangedListener(textWatcher);
        // This explicit call shows or hides the clear icon for the starting text.
        updateClearButton();

    }

    @OnClick({R.id.iv_back, R.id.iv_delete,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the field also fires the text watcher; the icon is hidden directly here
                // as well.
                etInfo.setText("");
                ivDelete.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Each check returns early after a toast, so submitChange runs only when the text
            // passes the check for its type. Position and department are submitted without a
            // check, even when empty.
            case R.id.tv_right://检查参数
                String text = etInfo.getText().toString();
                if (changeType.equals("email")) {
                    if (!AppConfigUtil.isEmailValid(text)) {
                        ToastUtil.show(getString(R.string.hint_email_format));
                        return;
                    }
                }
                if (changeType.equals("mobile")) {
                    if (!AppConfigUtil.isMobileValid(text)) {
                        ToastUtil.show(getString(R.string.phone_not));
                        return;
                    }
                }
                if (changeType.equals("sex")) {
                    // Must match one of the two fixed literals exactly; for example, a value with
                    // a trailing space is rejected.
                    if(!text.equals("男")&&!text.equals("女")){
                        ToastUtil.show(getString(R.string.sex_not));
                        return;
                    }
                }
                submitChange();//提交修改
                break;

        }
    }

    /**
     * Only onTextChanged is used, so the clear icon follows every change, including programmatic
     * setText calls.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateClearButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shows the clear icon when the field holds at least one character and hides it otherwise.
     */
    void updateClearButton() {
        if (!TextUtils.isEmpty(etInfo.getText().toString())) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the hint, title and current value; callers may overwrite the title afterwards.
     */
    void setFieldValues(int resHintId, int titleId, String text) {
        etInfo.setHint(getResources().getString(resHintId));
        tvTitleBar.setText(getResources().getString(titleId));
        etInfo.setText(text);
    }

    /**
     * In the position, sex and department cases the literal title set after setFieldValues
     * replaces the resource title, so the user sees the literal. The mobile case also limits input
     * to digits.
     */
    void setupFieldByType() {
        switch (changeType) {
            case "email": {
                setFieldValues(R.string.hint_email, R.string.set_email, MyApplication.getUserBean().email);
                tvTitleBar.setText(R.string.set_email);
                break;
            }
            case "mobile": {
                tvTitleBar.setText(R.string.set_user_phone);
                setFieldValues(R.string.hint_mobile, R.string.set_user_phone, MyApplication.getUserBean().mobile);
                etInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case "position": {
                setFieldValues(R.string.hint_position, R.string.set_post, MyApplication.getUserBean().position);
                tvTitleBar.setText("职务");
                break;
            }
            case "sex": {
                setFieldValues(R.string.hint_sex, R.string.set_sex, MyApplication.getUserBean().sex);
                tvTitleBar.setText("性别");
                break;
            }
            case "department": {
                setFieldValues(R.string.hint_department, R.string.set_department_name, MyApplication.getUserBean().department);
                tvTitleBar.setText("所属部门");
                break;
            }
        }
    }

    void submitChange() {
        switch (changeType) {
            case "email": {
                // Each type posts to the same user endpoint from interfacesBean, with its own
                // request code and the current text. The outcome arrives in onNetSuccess or
                // onNetError.
                NetworkClient.getInstance().post(4099, RequestFactory.createEmailParams(interfacesBean.user,etInfo.getText().toString()), this);
                break;
            }
            case "mobile": {
                NetworkClient.getInstance().post(4100, RequestFactory.createMobileUpdateParams(interfacesBean.user,etInfo.getText().toString()), this);
                break;
            }
            case "position": {
                NetworkClient.getInstance().post(4101, RequestFactory.createPositionParams(interfacesBean.user,etInfo.getText().toString()), this);
                break;
            }
            case "sex": {
                NetworkClient.getInstance().post(4102, RequestFactory.createSexParams(interfacesBean.user,etInfo.getText().toString()), this);
                break;
            }
            case "department": {
                NetworkClient.getInstance().post(4103, RequestFactory.createDepartmentParams(interfacesBean.user,etInfo.getText().toString()), this);
                break;
            }
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult result) {
        super.onNetError(result);
        // On failure the server message is shown and the screen stays open, so the user can edit
        // and confirm again.
        ToastUtil.show(result.resultMessage);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // The shared in-memory bean is changed in place, so PersonalInfoActivity shows the new
        // value when its onStart rebinds from it after this screen finishes.
        UserBean userBean = MyApplication.getUserBean();
        switch (changeType) {
            case "email": {
                userBean.email = etInfo.getText().toString();
                break;
            }
            case "mobile": {
                userBean.mobile = etInfo.getText().toString();
                break;
            }
            case "position": {
                userBean.position = etInfo.getText().toString();
                break;
            }
            case "sex": {
                userBean.sex = etInfo.getText().toString();
                break;
            }
            case "department": {
                userBean.department = etInfo.getText().toString();
                break;
            }
        }
        // Stores the whole updated bean as JSON under "userbean", the same key
        // PersonalInfoActivity writes.
        String data = JsonUtil.getGson().toJson(userBean);
        sharedPreUtil.put("userbean", data);
        finish();
    }
}
