/*
 * Shows a class's name, date range and introduction. For a class with register_status 2, it also
 * shows the required, optional and exam figures with their achieved values. The class comes from
 * the constructor, from the "bean" argument read in onAttach, or from a sticky class event, and
 * each of these paths calls bindClassInfo when the class is non-null. For any other
 * register_status, the figure texts are blanked and the ask and exam sections are hidden.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;

import org.greenrobot.eventbus.Subscribe;

/**
 * 班级简介
 */

@SuppressLint("ValidFragment")
public class ClassIntroFragment extends BaseFragment {

    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_class_time)
    TextView tvClassTime;
    @BindView(R.id.tv_class_introduction)
    TextView tvClassIntroduction;
    @BindView(R.id.tv_obligatory_period)
    TextView tvObligatoryPeriod;
    @BindView(R.id.tv_elective_period)
    TextView tvElectivePeriod;
    @BindView(R.id.tv_exam_fraction)
    TextView tvExamFraction;
    @BindView(R.id.ll_exam_fraction)
    LinearLayout llExamFraction;
    @BindView(R.id.tv_obligatory_period_completion)
    TextView tvObligatoryPeriodCompletion;
    @BindView(R.id.tv_elective_period_completion)
    TextView tvElectivePeriodCompletion;
    @BindView(R.id.tv_exam_fraction_completion)
    TextView tvExamFractionCompletion;
    @BindView(R.id.ll_exam_fraction_complete)
    LinearLayout llExamFractionComplete;
    @BindView(R.id.ll_ask)
    LinearLayout llAsk;

    /**
     * Set by a constructor, replaced in onAttach when arguments exist, and replaced again by each
     * class event.
     */
    private ClazzBean clazz;

    public ClassIntroFragment(ClazzBean clazz) {
        this.clazz = clazz;
    }

    /**
     * Leaves clazz to come from the arguments or the class event.
     */
    public ClassIntroFragment() {}

    /**
     * 获取对应的班级信息
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With arguments present, a missing "bean" entry leaves clazz null, so nothing is bound
        // until a class event arrives.
        Bundle arguments = getArguments();
        if (arguments != null) {
            clazz = (ClazzBean) arguments.getSerializable("bean");
        }
    }


    @Override
    public void initViewData() {
        // Any earlier class event is delivered on registration, so binding can run both there and
        // below; each run overwrites the same views.
        EventBusUtils.register(this);

        if (clazz != null) {
            bindClassInfo();
        }

    }

    @Subscribe(sticky = true)
    public void onEvsClassDetailData(EventTypes.ClazzEvent event) {
        clazz = event.clazz;
        if (clazz != null) bindClassInfo();
    }

    void bindClassInfo() {
        // The resource string supplies the pattern, and begin_date and end_date are passed to it
        // in that order.
        String timeText = String.format(MyApplication.getResString(R.string.tv_class_date), clazz.begin_date, clazz.end_date);

        tvClassName.setText(clazz.class_name);
        tvClassTime.setText(timeText);
        tvClassIntroduction.setText(clazz.introduction);
        AppConfigUtil.applyTextStyle(tvClassName);
        AppConfigUtil.applyTextStyle(tvClassIntroduction);

        // 只有在已经加入班级的情况下才显示
        llAsk.setVisibility(clazz.register_status == 2 ? View.VISIBLE : View.GONE);
        // is_exam is read only for a registered class, because the && stops at a failed status
        // check; register_status 2 with is_exam "1" shows both exam rows, and "0" hides them.
        llExamFraction.setVisibility(clazz.register_status == 2 && clazz.is_exam.equals("1") ? View.VISIBLE : View.GONE);
        llExamFractionComplete.setVisibility(clazz.register_status == 2 && clazz.is_exam.equals("1") ? View.VISIBLE : View.GONE);

        // 如果没有报名,都不显示
        tvObligatoryPeriod.setText(clazz.register_status == 2 ? clazz.required_period : "");
        tvObligatoryPeriodCompletion.setText(clazz.register_status == 2 ? clazz.obtain_required_period : "");
        tvElectivePeriod.setText(clazz.register_status == 2 ? clazz.optional_period : "");
        tvElectivePeriodCompletion.setText(clazz.register_status == 2 ? clazz.obtain_optional_period : "");
        tvExamFraction.setText(clazz.register_status == 2 ? clazz.exam_score : "");
        tvExamFractionCompletion.setText(clazz.register_status == 2 ? clazz.obtain_exam_score : "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_intro;
    }


}
