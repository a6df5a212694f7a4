/*
 * Connects PersonalInfoActivity to its layout. The constructor looks up the avatar image and
 * thirteen text views and stores them on the activity. It sends clicks from seven views (the back
 * arrow and six row containers) to the single onclick handler, which tells them apart by id.
 * unbind clears those fields, detaches every listener and then releases the base bindings.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalInfoActivity target;

  /**
   * The seven clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewIvBack;

  private View viewRlInfo10;

  private View viewRlInfo0;

  private View viewRlInfo3;

  private View viewRlInfo8;

  private View viewRlInfo6;

  private View viewRlInfo9;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    // Several ids differ from the field names; for example, tv_9 fills tvPhone and tv_3 fills
    // tvSex.
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvOrg'", TextView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tvLoginName'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvRealname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tvSex'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tvNation'", TextView.class);
    target.tvZzmm = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tvZzmm'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tvPost'", TextView.class);
    target.tvPostionClass = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tvPostionClass'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tvPhone'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_10, "field 'tvDepartment'", TextView.class);
    // Clickable views are found by id only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    viewIvBack = view;
    // Debounced like the other listeners here, so a quick double tap on a row starts at most one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Avatar row; onclick opens the picture viewer instead of the editor.
    view = Utils.findRequiredView(source, R.id.rl_info0, "method 'onclick'");
    viewRlInfo0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // onclick maps rl_info8 to the "email" key, rl_info9 to "mobile", rl_info6 to "position",
    // rl_info10 to "department" and rl_info3 to "sex".
    view = Utils.findRequiredView(source, R.id.rl_info8, "method 'onclick'");
    viewRlInfo8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info9, "method 'onclick'");
    viewRlInfo9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info6, "method 'onclick'");
    viewRlInfo6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info10, "method 'onclick'");
    viewRlInfo10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info3, "method 'onclick'");
    viewRlInfo3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after unbinding.
    target.ivAvatar = null;
    target.tvOrg = null;
    target.tvLoginName = null;
    target.tvGroup = null;
    target.tvRealname = null;
    target.tvSex = null;
    target.tvIdcard = null;
    target.tvNation = null;
    target.tvZzmm = null;
    target.tvPost = null;
    target.tvPostionClass = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvDepartment = null;

    // Removing the listeners stops the views from reaching the activity through their click
    // callbacks.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlInfo0.setOnClickListener(null);
    viewRlInfo0 = null;
    viewRlInfo8.setOnClickListener(null);
    viewRlInfo8 = null;
    viewRlInfo9.setOnClickListener(null);
    viewRlInfo9 = null;
    viewRlInfo6.setOnClickListener(null);
    viewRlInfo6 = null;
    viewRlInfo10.setOnClickListener(null);
    viewRlInfo10 = null;
    viewRlInfo3.setOnClickListener(null);
    viewRlInfo3 = null;

    // Base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
