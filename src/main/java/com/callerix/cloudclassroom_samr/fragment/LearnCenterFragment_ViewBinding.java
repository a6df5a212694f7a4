/*
 * Connects LearnCenterFragment to its layout. Seven views are stored in the fragment's fields, and
 * twelve views get a click listener that hands the tapped view to the fragment's single
 * onViewClicked method. Views that only take taps are held in this object's own fields, not the
 * fragment's, so unbind can still reach them. unbind clears the fragment's fields, takes every
 * listener off again and then lets BaseFragment_ViewBinding clear the base fields; it may run only
 * once.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Butter Knife binding for LearnCenterFragment: finds its views by id and routes its taps.
 */
public class LearnCenterFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  private LearnCenterFragment target;

  /**
   * Kept only so unbind can remove the listener from this view; the same holds for the other view
   * fields below.
   */
  private View viewRlCourseObligatory;

  private View viewRlCourseElective;

  private View viewRlCourseUnComplete;

  private View viewRlRecourseDownload;

  /**
   * view_top has no field in the fragment, so this is its only reference outside the view tree.
   */
  private View viewViewTop;

  private View viewRlLearnRecord;

  private View viewRlLearnDownload;

  private View viewRlInterest;

  private View viewRlSet;

  private View viewRlCourseFinish;

  private View viewRlLearnCollect;

  private View viewRlExam;

  @UiThread
  public LearnCenterFragment_ViewBinding(final LearnCenterFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method given here in its
    // message; castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_course_obligatory, "field 'rlCourseObligatory' and method 'onViewClicked'");
    target.rlCourseObligatory = Utils.castView(view, R.id.rl_course_obligatory, "field 'rlCourseObligatory'", RelativeLayout.class);
    viewRlCourseObligatory = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one's re-enable has
    // run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler serves all twelve views, so onViewClicked must tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_course_elective, "field 'rlCourseElective' and method 'onViewClicked'");
    target.rlCourseElective = Utils.castView(view, R.id.rl_course_elective, "field 'rlCourseElective'", RelativeLayout.class);
    viewRlCourseElective = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_course_un_complete, "field 'rlCourseUnComplete' and method 'onViewClicked'");
    target.rlCourseUnComplete = Utils.castView(view, R.id.rl_course_un_complete, "field 'rlCourseUnComplete'", RelativeLayout.class);
    viewRlCourseUnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three get no listener, so they need no entry in unbind's listener list.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // rl_recourse_download is the last view stored in the fragment; it also takes taps.
    view = Utils.findRequiredView(source, R.id.rl_recourse_download, "field 'rlRecourseDownload' and method 'onViewClicked'");
    target.rlRecourseDownload = Utils.castView(view, R.id.rl_recourse_download, "field 'rlRecourseDownload'", RelativeLayout.class);
    viewRlRecourseDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the views take taps but are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.view_top, "method 'onViewClicked'");
    viewViewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_learn_record, "method 'onViewClicked'");
    viewRlLearnRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_learn_download, "method 'onViewClicked'");
    viewRlLearnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_interest, "method 'onViewClicked'");
    viewRlInterest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
    viewRlSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_course_finish, "method 'onViewClicked'");
    viewRlCourseFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_learn_collect, "method 'onViewClicked'");
    viewRlLearnCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_exam is the last of the twelve; a new tappable view needs its own field here and a
    // matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.rl_exam, "method 'onViewClicked'");
    viewRlExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LearnCenterFragment target = this.target;
    // A second call throws here instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven fields set in the constructor are cleared here.
    target.rlCourseObligatory = null;
    target.rlCourseElective = null;
    target.rlCourseUnComplete = null;
    target.ivAvatar = null;
    target.tvUserInfo = null;
    target.tvUsername = null;
    target.rlRecourseDownload = null;

    // Removing each listener drops its hold on the fragment through the captured target; the view
    // field is then cleared as well.
    viewRlCourseObligatory.setOnClickListener(null);
    viewRlCourseObligatory = null;
    viewRlCourseElective.setOnClickListener(null);
    viewRlCourseElective = null;
    viewRlCourseUnComplete.setOnClickListener(null);
    viewRlCourseUnComplete = null;
    viewRlRecourseDownload.setOnClickListener(null);
    viewRlRecourseDownload = null;
    viewViewTop.setOnClickListener(null);
    viewViewTop = null;
    viewRlLearnRecord.setOnClickListener(null);
    viewRlLearnRecord = null;
    viewRlLearnDownload.setOnClickListener(null);
    viewRlLearnDownload = null;
    viewRlInterest.setOnClickListener(null);
    viewRlInterest = null;
    viewRlSet.setOnClickListener(null);
    viewRlSet = null;
    viewRlCourseFinish.setOnClickListener(null);
    viewRlCourseFinish = null;
    viewRlLearnCollect.setOnClickListener(null);
    viewRlLearnCollect = null;
    viewRlExam.setOnClickListener(null);
    viewRlExam = null;

    super.unbind();
  }
}
