/*
 * Binds each of the intro fragment's views by id into its fields, after the base class binds its
 * own, and clears them on unbind. Every lookup throws if the layout lacks that id, so the layout
 * must contain all twelve views.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class ClassIntroFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind.
   */
  private ClassIntroFragment target;

  @UiThread
  public ClassIntroFragment_ViewBinding(ClassIntroFragment target, View source) {
    // The base class binds its views first.
    super(target, source);

    this.target = target;

    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
    target.tvClassIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_class_introduction, "field 'tvClassIntroduction'", TextView.class);
    target.tvObligatoryPeriod = Utils.findRequiredViewAsType(source, R.id.tv_obligatory_period, "field 'tvObligatoryPeriod'", TextView.class);
    target.tvElectivePeriod = Utils.findRequiredViewAsType(source, R.id.tv_elective_period, "field 'tvElectivePeriod'", TextView.class);
    target.tvExamFraction = Utils.findRequiredViewAsType(source, R.id.tv_exam_fraction, "field 'tvExamFraction'", TextView.class);
    target.llExamFraction = Utils.findRequiredViewAsType(source, R.id.ll_exam_fraction, "field 'llExamFraction'", LinearLayout.class);
    target.tvObligatoryPeriodCompletion = Utils.findRequiredViewAsType(source, R.id.tv_obligatory_period_completion, "field 'tvObligatoryPeriodCompletion'", TextView.class);
    target.tvElectivePeriodCompletion = Utils.findRequiredViewAsType(source, R.id.tv_elective_period_completion, "field 'tvElectivePeriodCompletion'", TextView.class);
    target.tvExamFractionCompletion = Utils.findRequiredViewAsType(source, R.id.tv_exam_fraction_completion, "field 'tvExamFractionCompletion'", TextView.class);
    target.llExamFractionComplete = Utils.findRequiredViewAsType(source, R.id.ll_exam_fraction_complete, "field 'llExamFractionComplete'", LinearLayout.class);
    target.llAsk = Utils.findRequiredViewAsType(source, R.id.ll_ask, "field 'llAsk'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassIntroFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
    target.tvClassTime = null;
    target.tvClassIntroduction = null;
    target.tvObligatoryPeriod = null;
    target.tvElectivePeriod = null;
    target.tvExamFraction = null;
    target.llExamFraction = null;
    target.tvObligatoryPeriodCompletion = null;
    target.tvElectivePeriodCompletion = null;
    target.tvExamFractionCompletion = null;
    target.llExamFractionComplete = null;
    target.llAsk = null;

    // The base bindings are released after this class's fields.
    super.unbind();
  }
}
