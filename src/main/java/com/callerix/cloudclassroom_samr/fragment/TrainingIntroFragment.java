/*
 * Shows the details of a face-to-face training: its name, sign-up and training dates, course,
 * period and student counts, place, content and a sign-up button. The training bean can come from
 * the constructor, from a Serializable "bean" argument read in onAttach, or from a sticky
 * TrainingEvent on EventBus, and each source ends in bindTrainingInfo, which fills the views.
 * Registration happens in initViewData, and because the subscription is sticky EventBus then
 * delivers the latest TrainingEvent posted earlier, replacing the bean. Clicking the notice opens
 * its URL in a web page; clicking sign up, only at status 0, posts a sticky ExitEvent and opens
 * the registration page.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.ui.BaseWebActivity;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;

import org.greenrobot.eventbus.Subscribe;

/**
 * 面授班培训说明解析类
 */
public class TrainingIntroFragment extends BaseFragment {
    @BindView(R.id.tv_training_name)
    TextView tvTrainingName;
    @BindView(R.id.tv_sign_up_begin_time)
    TextView tvSignUpBeginTime;
    @BindView(R.id.tv_sign_up_end_time)
    TextView tvSignUpEndTime;
    @BindView(R.id.ll_training_sign_up_time)
    LinearLayout llTrainingSignUpTime;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_training_time)
    LinearLayout llTrainingTime;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_period_num)
    TextView tvPeriodNum;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.ll_training_num)
    LinearLayout llTrainingNum;
    @BindView(R.id.tv_training_place)
    TextView tvTrainingPlace;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_training_content)
    TextView tvTrainingContent;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.ll_sign_up)
    LinearLayout llSignUp;

    /**
     * Stays null until one of the three sources sets it; until then bindTrainingInfo leaves the
     * views untouched.
     */
    private JTrainingBean.TrainingBean trainingBean;

    /**
     * The no-argument constructor lets Android recreate the fragment; the bean then has to come
     * from the arguments or the sticky event.
     */
    public TrainingIntroFragment() {

    }

    /**
     * Lint flags this constructor because a recreated fragment loses a bean passed this way unless
     * the arguments also carry it.
     */
    @SuppressLint("ValidFragment")
    public TrainingIntroFragment(JTrainingBean.TrainingBean trainingBean) {
        this.trainingBean = trainingBean;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // When arguments exist they override a constructor-supplied bean, and a bundle without the
        // "bean" key sets it to null.
        if (bundle != null) {
            trainingBean = (JTrainingBean.TrainingBean) bundle.getSerializable("bean");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_training_intro;
    }

    @Override
    public void initViewData() {
        // Registering here, rather than earlier, means a sticky event delivered during
        // registration finds the views already bound.
        EventBusUtils.register(this);
        bindTrainingInfo();
    }

    /**
     * 接受eventbus传过来的数据
     * 刷新ui
     */
    @Subscribe(sticky = true)
    public void onEvsTrainingDetailData(EventTypes.TrainingEvent event) {
        // The event's bean replaces whichever bean was set before.
        trainingBean = event.training;
        bindTrainingInfo();
    }

    /**
     * 面授班数据绑定
     */
    void bindTrainingInfo() {
        if (null != trainingBean) {

            tvTrainingName.setText(trainingBean.training_name != null ? trainingBean.training_name : "");
            // Each date, count and place value shows as blank when it is empty or the literal text
            // "null"; for example, a register_begin of "null" fills class_sign_up_begin with "".
            tvSignUpBeginTime.setText(AppConfigUtil.formatString(
                    R.string.class_sign_up_begin, AppConfigUtil.isEmpty(trainingBean.register_begin)
                            || trainingBean.register_begin.equals("null") ? "" : trainingBean.register_begin));
            tvSignUpEndTime.setText(AppConfigUtil.formatString(R.string.class_sign_up_end, AppConfigUtil.isEmpty(trainingBean.register_end)
                    || trainingBean.register_end.equals("null") ? "" : trainingBean.register_end));

            tvBeginTime.setText(AppConfigUtil.formatString(R.string.class_begin, AppConfigUtil.isEmpty(trainingBean.begin_date)
                    || trainingBean.begin_date.equals("null") ? "" : trainingBean.begin_date));
            tvEndTime.setText(AppConfigUtil.formatString(R.string.class_end, AppConfigUtil.isEmpty(trainingBean.end_date)
                    || trainingBean.end_date.equals("null") ? "" : trainingBean.end_date));

            tvCourseNum.setText(AppConfigUtil.formatString(R.string.class_course_num, AppConfigUtil.isEmpty(trainingBean.course_num)
                    || trainingBean.course_num.equals("null") ? "" : trainingBean.course_num));
            tvPeriodNum.setText(AppConfigUtil.formatString(R.string.class_course_period, AppConfigUtil.isEmpty(trainingBean.period)
                    || trainingBean.period.equals("null") ? "" : trainingBean.period));
            tvStudentNum.setText(AppConfigUtil.formatString(R.string.class_student_num, AppConfigUtil.isEmpty(trainingBean.student_num)
                    || trainingBean.student_num.equals("null") ? "" : trainingBean.student_num));

            tvTrainingPlace.setText(AppConfigUtil.formatString(R.string.class_address, AppConfigUtil.isEmpty(trainingBean.training_place)
                    || trainingBean.training_place.equals("null") ? "" : trainingBean.training_place));

            tvTrainingContent.setText(trainingBean.training_content);
            // The button text falls back to the set_register string when the status name is null
            // or empty.
            tvSignUp.setText(trainingBean.register_status_name != null && !trainingBean.register_status_name.isEmpty() ? trainingBean.register_status_name : getString(R.string.set_register));
            // A register_status of 2 hides the sign-up row; any other value shows it.
            llSignUp.setVisibility(trainingBean.register_status == 2 ? View.GONE : View.VISIBLE);
        }


    }

    @OnClick({R.id.tv_note, R.id.tv_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_note:
                Intent intent2 = new Intent(activity, BaseWebActivity.class);
                intent2.putExtra("url", trainingBean.notice_url);
                intent2.putExtra("title", MyApplication.getResString(R.string.tv_training_notice));
                startActivity(intent2);
                break;
            case R.id.tv_sign_up://未报名状态点击跳转报名
                // Only status 0 starts registration; clicks in any other status do nothing.
                if (trainingBean.register_status == 0) {
                    // Posted sticky so that subscribers registering after this point still receive
                    // it.
                    EventBusUtils.bus.postSticky(new EventTypes.ExitEvent());
                    Intent intent = new Intent(activity, BaseWebActivity.class);
                    // The registration URL is the configured base with user_id and training_id
                    // appended as query parameters.
                    String url = AppConfigUtil.getConfig().clazz_training_register_ui + "?user_id=" + MyApplication.getUserId() + "&training_id=" + trainingBean.training_id;
                    intent.putExtra("url", url);
                    intent.putExtra("title", "面授班报名");
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
