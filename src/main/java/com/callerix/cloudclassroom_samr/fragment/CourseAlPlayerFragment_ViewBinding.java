/*
 * Connects the course player fragment to its layout: each id is looked up, cast to the field's
 * type and assigned, and most clickable views get a debounced listener that calls onViewClicked or
 * onLimpidClick with the clicked view. The constructor runs once per created view; unbind reverses
 * it by nulling the fragment's fields, detaching every listener and then clearing the base. Ten
 * ids route to onViewClicked and four to onLimpidClick.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.MkPlayerTouch;
import com.callerix.cloudclassroom_samr.view.MkALiPlayerView;

/**
 * Binds the player screen's views and click handlers onto the fragment. unbind() undoes both and
 * may run only once.
 */
public class CourseAlPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseAlPlayerFragment target;

  /**
   * The click-bound views are kept here as well as on the fragment, so unbind() can still detach
   * their listeners after the fragment's fields are nulled.
   */
  private View imgFullwindowView;

  private View imgPlayerView;

  private View tvLimpidView;

  private View llLimpidSelectedView;

  private View imgBackgroupPlayView;

  private View currentLimpidView;

  private View videoImgMenuView;

  private View llCatalogViewView;

  private View tvMultipleView;

  private View tvDefinitionView;

  private View tvLimpidGqView;

  private View tvLimpidLcView;

  private View videoBtnBackView;

  private View ivAudioView;

  /**
   * Every lookup is required: a missing id, or a view not of the field's type, throws at once with
   * the quoted description, so the layout and this class must change together. target is final
   * because each anonymous listener captures it.
   */
  @UiThread
  public CourseAlPlayerFragment_ViewBinding(final CourseAlPlayerFragment target, View source) {
    // Base views are bound before this class's; unbind mirrors this by calling the base last.
    super(target, source);

    // Stored so unbind can reach the fragment; unbind clears it to mark the binding done.
    this.target = target;

    // Reused for each click-bound lookup; each value is copied into its kept field before the next
    // lookup overwrites it.
    View view;
    // player and touchView must be these custom view classes or subclasses; a layout change to
    // another type fails here.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkALiPlayerView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    // One lookup serves both the field and the listener; the description names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.img_fullwindow, "field 'imgFullwindow' and method 'onViewClicked'");
    target.imgFullwindow = Utils.castView(view, R.id.img_fullwindow, "field 'imgFullwindow'", ImageView.class);
    imgFullwindowView = view;
    // Many views share onViewClicked(View), so the fragment must branch on the clicked view's id.
    // Adding a view here means adding a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener filters rapid repeat clicks, then passes the clicked view so the
        // handler can read its id.
        target.onViewClicked(p0);
      }
    });
    // img_player follows the same pattern: field, kept view, listener to onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_player, "field 'imgPlayer' and method 'onViewClicked'");
    target.imgPlayer = Utils.castView(view, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    imgPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here through videoTopLayout get fields only; no listener is set on them here.
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    target.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    // Looked up without a cast, so these fields are plain View and any view type in the layout
    // fits.
    target.ll_progress = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    target.videoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'videoBottomLayout'");
    target.videoTopLayout = Utils.findRequiredView(source, R.id.video_top_layout, "field 'videoTopLayout'");
    // Unlike the quality-choice views, tv_limpid goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_limpid, "field 'tvLimpid' and method 'onViewClicked'");
    target.tvLimpid = Utils.castView(view, R.id.tv_limpid, "field 'tvLimpid'", TextView.class);
    tvLimpidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quality-choice views (this one, tv_limpid_bq, tv_limpid_gq, tv_limpid_lc) go to
    // onLimpidClick instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_limpid_selected, "field 'llLimpidSelected' and method 'onLimpidClick'");
    // Cast to ViewGroup, so any container type works for ll_limpid_selected.
    target.llLimpidSelected = Utils.castView(view, R.id.ll_limpid_selected, "field 'llLimpidSelected'", ViewGroup.class);
    llLimpidSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_backgroup_play, "field 'imgBackgroupPlay' and method 'onViewClicked'");
    target.imgBackgroupPlay = Utils.castView(view, R.id.img_backgroup_play, "field 'imgBackgroupPlay'", ImageView.class);
    imgBackgroupPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named currentLimpid but is bound to the id tv_limpid_bq.
    view = Utils.findRequiredView(source, R.id.tv_limpid_bq, "field 'currentLimpid' and method 'onLimpidClick'");
    target.currentLimpid = Utils.castView(view, R.id.tv_limpid_bq, "field 'currentLimpid'", TextView.class);
    currentLimpidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_img_menu, "field 'videoImgMenu' and method 'onViewClicked'");
    target.videoImgMenu = Utils.castView(view, R.id.video_img_menu, "field 'videoImgMenu'", ImageView.class);
    videoImgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed lookups: rl_play must be a RelativeLayout and recyclerView a RecyclerView, or binding
    // throws.
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ll_catalog_view is cast to ViewGroup yet still takes clicks through onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_catalog_view, "field 'llCatalogView' and method 'onViewClicked'");
    target.llCatalogView = Utils.castView(view, R.id.ll_catalog_view, "field 'llCatalogView'", ViewGroup.class);
    llCatalogViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onViewClicked'");
    target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    tvMultipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_definition, "field 'tvDefinition' and method 'onViewClicked'");
    target.tvDefinition = Utils.castView(view, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    tvDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener and no cast: these four are stored as View.
    target.viewMultiple = Utils.findRequiredView(source, R.id.view_multiple, "field 'viewMultiple'");
    target.viewDefinition = Utils.findRequiredView(source, R.id.view_definition, "field 'viewDefinition'");
    target.viewAudio = Utils.findRequiredView(source, R.id.view_audio, "field 'viewAudio'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    // From here on the views are bound for clicks only and have no fragment field. Only the kept
    // View reference lets unbind() detach them.
    view = Utils.findRequiredView(source, R.id.tv_limpid_gq, "method 'onLimpidClick'");
    // The only reference this binding keeps to tv_limpid_gq; the fragment sees it only as the view
    // passed to onLimpidClick.
    tvLimpidGqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    // tv_limpid_lc joins tv_limpid_gq, tv_limpid_bq and ll_limpid_selected in calling
    // onLimpidClick; adding another quality choice means adding a case there too.
    view = Utils.findRequiredView(source, R.id.tv_limpid_lc, "method 'onLimpidClick'");
    tvLimpidLcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    // video_btn_back and iv_audio reach onViewClicked with no field on the fragment, so that
    // method must recognise them from the clicked view's id alone.
    view = Utils.findRequiredView(source, R.id.video_btn_back, "method 'onViewClicked'");
    videoBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "method 'onViewClicked'");
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws. Clearing this.target first means a call during teardown also hits that
   * check.
   */
  @Override
  public void unbind() {
    // Read into a local before clearing, so the fields below can still be reached.
    CourseAlPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment must not touch these fields after unbind(). They are null until the next
    // binding.
    target.player = null;
    target.touchView = null;
    target.imgFullwindow = null;
    target.imgPlayer = null;
    target.seek = null;
    target.tvProTimer = null;
    target.tvProTimer2 = null;
    target.tv_video_title = null;
    target.ll_progress = null;
    target.videoBottomLayout = null;
    target.videoTopLayout = null;
    target.tvLimpid = null;
    target.llLimpidSelected = null;
    target.imgBackgroupPlay = null;
    target.currentLimpid = null;
    target.videoImgMenu = null;
    target.rlPlay = null;
    target.recyclerView = null;
    target.llCatalogView = null;
    target.tvMultiple = null;
    target.tvDefinition = null;
    target.viewMultiple = null;
    target.viewDefinition = null;
    target.viewAudio = null;
    target.viewRight = null;

    // The anonymous listeners capture the fragment. Detaching them stops the views from holding
    // the fragment alive.
    imgFullwindowView.setOnClickListener(null);
    // Dropping the reference as well means this binding no longer holds the view.
    imgFullwindowView = null;
    imgPlayerView.setOnClickListener(null);
    imgPlayerView = null;
    tvLimpidView.setOnClickListener(null);
    tvLimpidView = null;
    llLimpidSelectedView.setOnClickListener(null);
    llLimpidSelectedView = null;
    imgBackgroupPlayView.setOnClickListener(null);
    imgBackgroupPlayView = null;
    currentLimpidView.setOnClickListener(null);
    currentLimpidView = null;
    videoImgMenuView.setOnClickListener(null);
    videoImgMenuView = null;
    llCatalogViewView.setOnClickListener(null);
    llCatalogViewView = null;
    tvMultipleView.setOnClickListener(null);
    tvMultipleView = null;
    tvDefinitionView.setOnClickListener(null);
    tvDefinitionView = null;
    tvLimpidGqView.setOnClickListener(null);
    tvLimpidGqView = null;
    tvLimpidLcView.setOnClickListener(null);
    tvLimpidLcView = null;
    videoBtnBackView.setOnClickListener(null);
    videoBtnBackView = null;
    // Every kept reference was set in the constructor, so none of these calls meets a null while
    // the check above passes.
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;

    // The base binding is cleared last, after this class's fields.
    super.unbind();
  }
}
