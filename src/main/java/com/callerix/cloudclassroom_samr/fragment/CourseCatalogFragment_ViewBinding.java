/*
 * Binds CourseCatalogFragment's RecyclerView and download switch on top of
 * BaseFragment_ViewBinding, and nulls them on unbind so the fragment keeps no views once its own
 * are gone.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for CourseCatalogFragment: finds its item list and download switch.
 */
public class CourseCatalogFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseCatalogFragment target;

  @UiThread
  public CourseCatalogFragment_ViewBinding(CourseCatalogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseCatalogFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDownload = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
