/*
 * Binds CourseDetailActivity's views by id for Butter Knife and sends taps on ten views to the
 * activity's single onViewClicked(View). The constructor lets the base set the optional title-bar
 * and hint views first. It then looks up each required view and stores it in the activity;
 * tappable views are also kept in private fields here. unbind reverses this: it nulls the
 * activity's fields, removes each listener, then runs the base unbind. The constructor must run
 * before unbind, and unbind only once.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.NoScrollViewPager;

/**
 * Butter Knife binding for CourseDetailActivity: finds its views by id and routes its taps.
 */
public class CourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Separate from the base's own target field. unbind nulls it first, so a repeated call fails at
   * the check.
   */
  private CourseDetailActivity target;

  /**
   * One field per tappable view, set together with its listener. This covers iv_favorite, which
   * has no activity field, so unbind can still detach it.
   */
  private View viewTvJoin;

  private View viewIvAudioPlay;

  private View viewIvAudioRight;

  private View viewIvVideoBack;

  private View viewIvAudioDismiss;

  private View viewIvLast;

  private View viewIvNext;

  private View viewIvPlayOrPause;

  private View viewTvMultiple;

  private View viewIvFavorite;

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    // The base leaves missing title-bar or hint views null. Every lookup below instead throws
    // IllegalStateException, naming the field from its description string, when the id is absent
    // or the view has the wrong type.
    super(target, source);

    this.target = target;

    View view;
    // The view with this id must be a NoScrollViewPager or a subclass of it, or the type check
    // fails.
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", NoScrollViewPager.class);
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.ivFavoriteLogo = Utils.findRequiredViewAsType(source, R.id.iv_favorite_logo, "field 'ivFavoriteLogo'", ImageView.class);
    // The view is found once, cast to TextView for tvJoinOrComment, and that same instance gets
    // the listener. The id tv_join differs from the field name, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoinOrComment' and method 'onViewClicked'");
    target.tvJoinOrComment = Utils.castView(view, R.id.tv_join, "field 'tvJoinOrComment'", TextView.class);
    viewTvJoin = view;
    // DebouncingOnClickListener drops taps on any debounced view until its posted reset runs, so a
    // quick double tap reaches onViewClicked once. All these views share that method, which must
    // tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
    target.rlAudioLayout = Utils.findRequiredViewAsType(source, R.id.rl_audio_layout, "field 'rlAudioLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'ivAudioPlay' and method 'onViewClicked'");
    target.ivAudioPlay = Utils.castView(view, R.id.iv_audio_play, "field 'ivAudioPlay'", ImageView.class);
    viewIvAudioPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_right, "field 'ivAudioRight' and method 'onViewClicked'");
    target.ivAudioRight = Utils.castView(view, R.id.iv_audio_right, "field 'ivAudioRight'", ImageView.class);
    viewIvAudioRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_back, "field 'ivVideoBack' and method 'onViewClicked'");
    target.ivVideoBack = Utils.castView(view, R.id.iv_video_back, "field 'ivVideoBack'", ImageView.class);
    viewIvVideoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.audioPage = Utils.findRequiredViewAsType(source, R.id.audio_page, "field 'audioPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_dismiss, "field 'ivAudioDismiss' and method 'onViewClicked'");
    target.ivAudioDismiss = Utils.castView(view, R.id.iv_audio_dismiss, "field 'ivAudioDismiss'", ImageView.class);
    viewIvAudioDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTlTop = Utils.findRequiredViewAsType(source, R.id.rl_tl_top, "field 'rlTlTop'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // ivLast, ivNext and ivPlayOrPause use camel-case ids, unlike the rest; each R.id name must
    // match the layout id exactly.
    view = Utils.findRequiredView(source, R.id.ivLast, "field 'ivLast' and method 'onViewClicked'");
    target.ivLast = Utils.castView(view, R.id.ivLast, "field 'ivLast'", ImageView.class);
    viewIvLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayOrPause, "field 'ivPlayOrPause' and method 'onViewClicked'");
    target.ivPlayOrPause = Utils.castView(view, R.id.ivPlayOrPause, "field 'ivPlayOrPause'", ImageView.class);
    viewIvPlayOrPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The time labels and seek bar are found but get no listener here; any seek handling belongs
    // to the activity.
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onViewClicked'");
    target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    viewTvMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.main_linear, "field 'mLinearLayout'", LinearLayout.class);
    target.llMultiple = Utils.findRequiredViewAsType(source, R.id.ll_multiple, "field 'llMultiple'", LinearLayout.class);
    // iv_favorite is bound for its click only, so no activity field is set and unbind has no field
    // of it to clear.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "method 'onViewClicked'");
    viewIvFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so a second call throws at
    // the check instead of clearing again.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so the activity holds none of these views after
    // unbind.
    target.pageContent = null;
    target.tlTopIndicator = null;
    target.ivFavoriteLogo = null;
    target.tvJoinOrComment = null;
    target.tvCourseTitle = null;
    target.rlFragment = null;
    target.rlAudioLayout = null;
    target.ivAudioPlay = null;
    target.ivAudioRight = null;
    target.layoutBottom = null;
    target.ivVideoBack = null;
    target.audioPage = null;
    target.ivAudioDismiss = null;
    target.rlTlTop = null;
    target.llBottom = null;
    target.ivLast = null;
    target.ivNext = null;
    target.ivPlayOrPause = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.musicSeekBar = null;
    target.tvMultiple = null;
    target.mLinearLayout = null;
    target.llMultiple = null;

    // Each listener holds the activity through target. All ten were set in the constructor, so
    // none is null on a first unbind.
    viewTvJoin.setOnClickListener(null);
    viewTvJoin = null;
    viewIvAudioPlay.setOnClickListener(null);
    viewIvAudioPlay = null;
    viewIvAudioRight.setOnClickListener(null);
    viewIvAudioRight = null;
    viewIvVideoBack.setOnClickListener(null);
    viewIvVideoBack = null;
    viewIvAudioDismiss.setOnClickListener(null);
    viewIvAudioDismiss = null;
    viewIvLast.setOnClickListener(null);
    viewIvLast = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewIvPlayOrPause.setOnClickListener(null);
    viewIvPlayOrPause = null;
    viewTvMultiple.setOnClickListener(null);
    viewTvMultiple = null;
    viewIvFavorite.setOnClickListener(null);
    viewIvFavorite = null;

    // Runs last; it clears the title-bar and hint fields and marks the base as unbound.
    super.unbind();
  }
}
