/*
 * Wires TrainingIntroFragment's fields to views in its layout after the base class binds its own,
 * and routes clicks on the notice and sign-up texts into the fragment's onViewClicked. The two
 * clickable views are also kept in fields of their own so that unbind can detach their listeners.
 * unbind nulls every field it set and may run only once.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class TrainingIntroFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TrainingIntroFragment target;

  /**
   * Held only so that unbind can remove the notice view's click listener.
   */
  private View viewNote;

  /**
   * Held only so that unbind can remove the sign-up view's click listener.
   */
  private View viewSignUp;

  @UiThread
  public TrainingIntroFragment_ViewBinding(final TrainingIntroFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvTrainingName = Utils.findRequiredViewAsType(source, R.id.tv_training_name, "field 'tvTrainingName'", TextView.class);
    target.tvSignUpBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_begin_time, "field 'tvSignUpBeginTime'", TextView.class);
    target.tvSignUpEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_end_time, "field 'tvSignUpEndTime'", TextView.class);
    target.llTrainingSignUpTime = Utils.findRequiredViewAsType(source, R.id.ll_training_sign_up_time, "field 'llTrainingSignUpTime'", LinearLayout.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llTrainingTime = Utils.findRequiredViewAsType(source, R.id.ll_training_time, "field 'llTrainingTime'", LinearLayout.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvPeriodNum = Utils.findRequiredViewAsType(source, R.id.tv_period_num, "field 'tvPeriodNum'", TextView.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    target.llTrainingNum = Utils.findRequiredViewAsType(source, R.id.ll_training_num, "field 'llTrainingNum'", LinearLayout.class);
    target.tvTrainingPlace = Utils.findRequiredViewAsType(source, R.id.tv_training_place, "field 'tvTrainingPlace'", TextView.class);
    target.tvTrainingContent = Utils.findRequiredViewAsType(source, R.id.tv_training_content, "field 'tvTrainingContent'", TextView.class);

    // The view is looked up as a plain View first, so one reference can be cast for the field,
    // stored and given a listener; the description names both the field and the method for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_note, "field 'tvNote' and method 'onViewClicked'");
    target.tvNote = Utils.castView(view, R.id.tv_note, "field 'tvNote'", TextView.class);
    viewNote = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same method, which tells the two views apart by their id.
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClicked'");
    target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.llSignUp = Utils.findRequiredViewAsType(source, R.id.ll_sign_up, "field 'llSignUp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainingIntroFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottom = null;
    target.tvTrainingName = null;
    target.tvSignUpBeginTime = null;
    target.tvSignUpEndTime = null;
    target.llTrainingSignUpTime = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.llTrainingTime = null;
    target.tvCourseNum = null;
    target.tvPeriodNum = null;
    target.tvStudentNum = null;
    target.llTrainingNum = null;
    target.tvTrainingPlace = null;
    target.tvTrainingContent = null;
    target.tvNote = null;
    target.tvSignUp = null;
    target.llSignUp = null;

    // The listeners hold the fragment, so removing them stops clicks from reaching a fragment
    // whose fields are already null.
    viewNote.setOnClickListener(null);
    viewNote = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;

    // The base bindings are cleared last, after this class has cleared its own fields.
    super.unbind();
  }
}
