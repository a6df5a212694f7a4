/*
 * Connects the layout of EvaluateOrNoteActivity to its fields and its single click handler. The
 * constructor looks up each view by id and stores it in the matching target field. For the five
 * clickable views it also keeps a private reference and installs a listener that forwards to
 * onViewClicked. unbind clears the target's fields, detaches and drops each listener, and then
 * lets the base class clear its own bindings; it may succeed only once per instance.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class EvaluateOrNoteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvaluateOrNoteActivity target;

  private View viewIvZan;

  private View viewIvCai;

  private View viewTvSubmit;

  private View viewIvFinish;

  private View viewTView;

  @UiThread
  public EvaluateOrNoteActivity_ViewBinding(final EvaluateOrNoteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
    target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    viewIvZan = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap on submit does not normally send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cai, "field 'ivCai' and method 'onViewClicked'");
    target.ivCai = Utils.castView(view, R.id.iv_cai, "field 'ivCai'", ImageView.class);
    viewIvCai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPj = Utils.findRequiredViewAsType(source, R.id.ll_pj, "field 'llPj'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHintNum = Utils.findRequiredViewAsType(source, R.id.tv_hint_num, "field 'tvHintNum'", TextView.class);
    // t_view is kept as a plain View, so no cast is needed; clicking it closes the screen the same
    // way iv_finish does.
    view = Utils.findRequiredView(source, R.id.t_view, "field 'tView' and method 'onViewClicked'");
    target.tView = view;
    viewTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tvCai = Utils.findRequiredViewAsType(source, R.id.tv_cai, "field 'tvCai'", TextView.class);
    // iv_finish has no field in the activity, only a click binding, so unbind just detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateOrNoteActivity target = this.target;
    // A second call finds target already null and throws, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZan = null;
    target.ivCai = null;
    target.llPj = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.tvHintNum = null;
    target.tView = null;
    target.tvZan = null;
    target.tvCai = null;

    viewIvZan.setOnClickListener(null);
    viewIvZan = null;
    viewIvCai.setOnClickListener(null);
    viewIvCai = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
    viewTView.setOnClickListener(null);
    viewTView = null;

    // Runs last so that the base class clears its bindings after this class has cleared its own.
    super.unbind();
  }
}
