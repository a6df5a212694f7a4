/*
 * Connects the layout of FaceTrainingActivity to its eight view fields and routes clicks on the
 * back button to onViewClicked. The constructor fails fast on any missing or mistyped view. unbind
 * clears the fields, removes the back button's listener and then hands over to the base class; a
 * second unbind throws.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.NoScrollViewPager;

public class FaceTrainingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceTrainingActivity target;

  private View viewIvBack;

  @UiThread
  public FaceTrainingActivity_ViewBinding(final FaceTrainingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup finds the view by id and checks that it is of the stated class, throwing with
    // the field name in the message if either check fails.
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title, "field 'rootTitle'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlHintView = Utils.findRequiredViewAsType(source, R.id.rl_hint_view, "field 'rlHintView'", RelativeLayout.class);
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.rlTlTop = Utils.findRequiredViewAsType(source, R.id.rl_tl_top, "field 'rlTlTop'", RelativeLayout.class);
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", NoScrollViewPager.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // iv_back is not stored in the activity, only in viewIvBack, so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FaceTrainingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.rootTitle = null;
    target.tvHint = null;
    target.rlHintView = null;
    target.tlTopIndicator = null;
    target.rlTlTop = null;
    target.pageContent = null;
    target.layoutBottom = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
