/*
 * Butter Knife binding for ClassDetailActivity. After the parent binding binds the base class's
 * views, it fills the title, tab, pager and badge fields and sends clicks on the badge and the
 * back icon to onViewClicked, which tells them apart by view id. unbind clears the fields and
 * listeners, then the base bindings.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.NoScrollViewPager;

public class ClassDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassDetailActivity target;

  private View tvRegisterStatusView;

  private View ivBackView;

  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", NoScrollViewPager.class);
    // One lookup serves both the tvRegisterStatus field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_register_status, "field 'tvRegisterStatus' and method 'onViewClicked'");
    target.tvRegisterStatus = Utils.castView(view, R.id.tv_register_status, "field 'tvRegisterStatus'", TextView.class);
    tvRegisterStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon only gets a click handler, because the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tlTopIndicator = null;
    target.pageContent = null;
    target.tvRegisterStatus = null;

    // Listeners are removed through the saved views, since the activity's fields are already null
    // by this point.
    tvRegisterStatusView.setOnClickListener(null);
    tvRegisterStatusView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
