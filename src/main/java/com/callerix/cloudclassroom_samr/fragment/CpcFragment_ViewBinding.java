/*
 * Connects CpcFragment's recyclerView and banner fields to views in the given layout, after the
 * base binding fills the superclass fields. unbind nulls those fields and then lets the base
 * binding clear its own; because target is cleared first, a second unbind throws.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.youth.banner.Banner;

public class CpcFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CpcFragment target;

  @UiThread
  public CpcFragment_ViewBinding(CpcFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    CpcFragment target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.banner = null;

    super.unbind();
  }
}
