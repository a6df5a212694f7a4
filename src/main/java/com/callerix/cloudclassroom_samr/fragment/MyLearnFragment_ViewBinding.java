/*
 * Connects MyLearnFragment's annotated view fields and its click handler to views found in the
 * inflated layout, after the base class has bound its own. Each lookup throws an exception naming
 * the field when the view is missing or has the wrong type. The download link, the top header and
 * the back icon each get a debouncing listener that calls onViewClicked, which tells them apart by
 * view id. unbind clears the fields and listeners and throws if it is called a second time.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.youth.banner.Banner;

public class MyLearnFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyLearnFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View viewTvDown;

  private View viewClTop;

  /**
   * iv_back has no field on the fragment; this reference exists only so unbind can detach its
   * listener.
   */
  private View viewIvBack;

  @UiThread
  public MyLearnFragment_ViewBinding(final MyLearnFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'onViewClicked'");
    target.tvDown = Utils.castView(view, R.id.tv_down, "field 'tvDown'", TextView.class);
    viewTvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_top, "field 'clTop' and method 'onViewClicked'");
    target.clTop = Utils.castView(view, R.id.cl_top, "field 'clTop'", LinearLayout.class);
    viewClTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyLearnFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvUsername = null;
    target.tvUserInfo = null;
    target.tvDown = null;
    target.clTop = null;
    target.banner = null;

    viewTvDown.setOnClickListener(null);
    viewTvDown = null;
    viewClTop.setOnClickListener(null);
    viewClTop = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // The base bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
