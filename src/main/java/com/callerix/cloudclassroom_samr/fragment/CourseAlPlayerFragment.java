/*
 * Plays a course's catalog of SCORM items in a touch-controlled player and keeps a server study
 * session alive while it plays. Course data, the check flag and item selections all arrive as
 * sticky EventBus events. A selection event sets currentIndex and, when flagged, calls
 * ensureStudyCourse, which first obtains a study-session uuid if none is stored and then runs
 * playCurrentScorm. Items of type 1 and 2 play in the player from a downloaded file or from a URL
 * fetched over the network, while types 3 and 4 open other activities. A per-source
 * CourseProgressCalculator records position and completion from player callbacks, completion moves
 * on to the next playable item, and a five-second heartbeat checks the session out until the
 * server reports it ended.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.bean.ErrorInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_samr.bean.AuthenticationUrlBean;
import com.callerix.cloudclassroom_samr.bean.JUserCourseUpdateOrCheckoutStudyBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;
import com.callerix.cloudclassroom_samr.download.DownloadTask;
import com.callerix.cloudclassroom_samr.ui.BaseWebActivity;
import com.callerix.cloudclassroom_samr.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_samr.ui.X5ReadActivity;
import com.callerix.cloudclassroom_samr.ui.SetActivity;
import com.callerix.cloudclassroom_samr.util.CourseProgressCalculator;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.util.network.NetResults.ErrorResult;
import com.callerix.cloudclassroom_samr.util.network.NetResults.Result;
import com.callerix.cloudclassroom_samr.view.CustomDialog;
import com.callerix.cloudclassroom_samr.view.MkALiPlayerView;
import com.callerix.cloudclassroom_samr.view.MkPlayerTouch;
import com.callerix.cloudclassroom_samr.view.ListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程播放
 */
@SuppressLint("ValidFragment")
public class CourseAlPlayerFragment extends BaseFragment implements MkPlayerTouch.TouchListener {
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.touchView)
    MkPlayerTouch touchView;
    @BindView(R.id.player)
    public MkALiPlayerView player;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.ll_progress)
    View ll_progress;
    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;
    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.ll_catalog_view)
    ViewGroup llCatalogView;
    @BindView(R.id.video_img_menu)
    ImageView videoImgMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_fullwindow)
    ImageView imgFullwindow;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.tv_limpid)
    TextView tvLimpid;
    @BindView(R.id.ll_limpid_selected)
    ViewGroup llLimpidSelected;
    @BindView(R.id.img_backgroup_play)
    ImageView imgBackgroupPlay;
    @BindView(R.id.tv_limpid_bq)
    TextView currentLimpid;
    @BindView(R.id.view_definition)
    View viewDefinition;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.view_multiple)
    View viewMultiple;
    @BindView(R.id.video_top_layout)
    View videoTopLayout;
    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;
    @BindView(R.id.view_audio)
    View viewAudio;
    @BindView(R.id.tv_definition)
    TextView tvDefinition;

    /**
     * When null at initViewData, the full-screen button and the play overlay are hidden;
     * onViewClicked also checks it before use.
     */
    private FullWindowListener fullWindowListener;
    private SelectDownloadAdapter catalogAdapter;
    /**
     * Built on the first menu click by showCatalogPopup and reused on later clicks.
     */
    private PopupWindow catalogPopup;

    /**
     * Latest course data from the sticky CourseScormEvent. It stays null until that event arrives,
     * and most playback methods read it without a null check.
     */
    private EventTypes.CourseScormEvent courseDetail;
    /**
     * Read by playCurrentScorm only when courseMode is 0; there, a false value blocks playback.
     */
    private EventTypes.BooleanEvent courseCheck;
    /**
     * Index into courseDetail.scormList of the item in play. -1 means nothing has been selected
     * yet; onPlayButtonClick and onControlsVisibilityChanged treat that as item 0.
     */
    private int currentIndex = -1;

    /**
     * Flattened manifest behind the catalog adapter. Each top-level item is followed by its
     * children when its is_child is 1.
     */
    private List<ScormBean> scormList = new ArrayList<>();
    private Activity hostActivity;
    /**
     * Non-null while the heartbeat runs. startHeartbeat tests for null so that only one timer
     * exists, and onHide and the checkout handler dispose it and set it back to null.
     */
    private Disposable heartbeatSubscription;
    /**
     * Replaced in playSource for each new source, so progress callbacks always write to the item
     * that was loaded last.
     */
    private CourseProgressCalculator studyTimer;
    /**
     * The three request codes go to NetworkClient and are compared again in onNetSuccess and
     * onNetError to tell the responses apart.
     */
    private final int authUrlRequest = 0x10001;
    private final int updateStudyRequest = 0x101;
    private final int checkoutStudyRequest = 0x102;
    private ListPopupWindow speedDialog;

    /**
     * Parallel to speedValues: the same position holds a label and its rate, so the default
     * speedIndex of 2 is "1.0X" at 1.0f.
     */
    private String[] speedLabels = new String[]{"1.5X", "1.25X", "1.0X", "0.75X"};
    private float[] speedValues = new float[]{1.5f, 1.25f, 1.0f, 0.75f};
    public int speedIndex = 2;
    private List<String> speedNames;
    private ListPopupWindow definitionDialog;
    /**
     * Ordered from highest quality down. initDefinitionDialog stores length minus position, so the
     * three entries save 3, 2 and 1.
     */
    private String[] definitionLabels = new String[]{
            MyApplication.getResString(R.string.set_high_definition),
            MyApplication.getResString(R.string.set_standard),
            MyApplication.getResString(R.string.set_fluent),
    };
    private int definitionIndex = 0;
    private List<String> definitionNames;
    /**
     * A value of 0 makes playCurrentScorm wait until courseCheck is true.
     */
    private final int courseMode;


    public CourseAlPlayerFragment(FullWindowListener fullWindowListener, int course_mode) {
        this.courseMode = course_mode;
        this.fullWindowListener = fullWindowListener;
    }

    @Override
    public int getLayoutId() {
        // Stores the host activity for back clicks, popup inflation and the orientation check in
        // onControlsVisibilityChanged.
        hostActivity = getActivity();
        return R.layout.layout_course_player_ali;
    }

    @Override
    public void initViewData() {
        // The player is initialized before registering because EventBus hands stored sticky events
        // to the subscriber during register. Those handlers already call player.reset and
        // initCatalog.
        player.initPlayer();
        EventBusUtils.register(this);
        if (fullWindowListener == null) {
            imgFullwindow.setVisibility(View.GONE);
            rlPlay.setVisibility(View.GONE);
        }
        // Returning true consumes every touch on the overlay, so taps on it never reach the views
        // beneath.
        rlPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initPlayer();
        videoBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Parses the manifest JSON, flattens it into scormList and installs a new adapter that
     * highlights currentIndex. For example, manifest [A (is_child 1, children B, C), D] becomes
     * [A, B, C, D].
     */
    private void initCatalog() {// 数据的解析   和listview填充
        List<ScormBean> lst = JsonUtil.getGson().fromJson(
                courseDetail.course.manifest, new TypeToken<List<ScormBean>>() {
                }.getType());
        scormList.clear();
        for (ScormBean scormBean : lst) {
            scormList.add(scormBean);
            if (scormBean.is_child == 1) {
                for (ScormBean child : scormBean.children) {
                    scormList.add(child);
                }
            }
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        catalogAdapter = new SelectDownloadAdapter(
                R.layout.item_child_group, scormList, 3, currentIndex,
                courseDetail.course);
        recyclerView.setAdapter(catalogAdapter);
        catalogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                touchView.showControls();
                llCatalogView.setVisibility(View.GONE);
                ScormBean item = (ScormBean) adapter.getItem(position);
                // A click counts only when the user owns the course (user_course_id not 0) and the
                // item is not a group child. The adapter position is posted as a flagged
                // IntFlagEvent, which onEvsClickItemChange turns into the new index and a playback
                // start.
                if (courseDetail.course.user_course_id != 0 && item.is_child == 0) {
                    EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(position, true));
                    return;
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    private void initPlayer() {
        initDefinition();
        touchView.setOnVideoTouchListener(this);
        player.setSeekBar(seek);
        player.setOnStatusListener(new MkALiPlayerView.PlayerStatusListener() {

            @Override
            public void onProgress(int progress) {//进度信息
                // Callbacks can still fire after the fragment detaches; returning here keeps them
                // from touching views or the timer.
                if (isDetached()) {
                    return;
                }
                if (player.isPrepared()) {
                    // Saves status 1 and the current position on every progress callback while the
                    // player is prepared. Each of these callbacks also re-checks the
                    // mobile-network warning.
                    studyTimer.setStatus(1);
                    studyTimer.setProgress(player.getPlayerProgress());
                    studyTimer.save();
                    showMobileWarning();
                }
            }

            @Override
            public void onTick() {
                if (isDetached())
                    return;
            }

            @Override//播放完事了以后的动作
            public void onCompletion() {
                // Progress is reset to 0 and the item is marked complete before saving, so a later
                // open starts at the beginning. playNext then moves to the next playable item.
                studyTimer.setProgress(0);
                studyTimer.markComplete();
                studyTimer.save();
                playNext();
            }

            @Override//播放暂停的动作
            public void onPlayingChanged(boolean isPlaying) {
                if (player.isPrepared()) {
                    studyTimer.setProgress(player.getPlayerProgress());
                    studyTimer.save();
                }
            }

            @Override//加载完成明现隐藏
            public void onLoadingStart() {
                ll_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingEnd() {
                ll_progress.setVisibility(View.GONE);
            }

            @Override
            public void onPrepared() {//从记录的进度继续播放，接近结尾时从头开始
                if (player.isPrepared()) {
                    // Resumes from the saved position unless it lies within the last second. With
                    // a duration of 600000 ms, a saved 599500 is at least 599000, so playback
                    // restarts at 0; a saved 300000 resumes there.
                    if (studyTimer.getProgress() >= player
                            .getMaxPlayerProgress() - 1000) {
                        player
                                .setPlayerProgress(0);
                    } else {
                        player.setPlayerProgress(studyTimer
                                .getProgress());
                    }
                    // The calculator takes the duration from the player only after preparation,
                    // because it is unknown before.
                    studyTimer.setDuration(player
                            .getMaxPlayerProgress());
                    studyTimer.save();
                }
                player.play();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtil.show("视频播放停止");
            }

            ///设置播放或者暂停按钮的状态好替换
            @Override
            public void onStateChanged() {
                // Mirrors the play/pause state to the host's icon as well. The cast assumes the
                // host is a CourseDetailActivity, as the other casts in this class do.
                if (player.isPlaying()) {//播放
                    imgPlayer.setImageResource(R.mipmap.button_stop);
                    ((CourseDetailActivity) getActivity()).updatePlayIcon(true);
                } else {//暂停播放
                    imgPlayer.setImageResource(R.mipmap.button_play);
                    ((CourseDetailActivity) getActivity()).updatePlayIcon(false);
                }
            }

        });
        player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Converts milliseconds to mm:ss, with negatives clamped to 0. For example,
                // progress 125000 and max 3600000 give "02:05" and "60:00"; minutes are not
                // carried into hours.
                int max = seekBar.getMax();
                if (progress < 0) {
                    progress = 0;
                }
                if (max < 0) {
                    max = 0;
                }
                max /= 1000;
                progress /= 1000;
                String playtime = new Formatter().format("%02d:%02d",
                        progress / 60, progress % 60).toString();
                String totalTime = new Formatter().format("%02d:%02d", max / 60,
                        max % 60).toString();
                tvProTimer.setText(playtime);
                tvProTimer2.setText(totalTime);
                ((CourseDetailActivity) getActivity()).updateProgress(playtime, totalTime, max, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging keeps the controls from auto-hiding, and releasing the thumb shows them
                // again with a fresh timeout.
                touchView.resetAutoHide();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchView.showControls();
            }
        });

        touchView.showControls();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        touchView.showControls();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Every step is null-guarded. Clearing the heartbeat field lets startHeartbeat create a
        // new timer when playback resumes later.
        if (touchView != null) {
            touchView.hideControls();
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
        if (heartbeatSubscription != null) {
            heartbeatSubscription.dispose();
            heartbeatSubscription = null;
        }
    }


    @Override
    public void release() {
        releaseResources();
        super.release();
    }

    public void releaseResources() {
        // Drops any pending selection event so that a later registration does not auto-start an
        // old item.
        EventBusUtils.bus.removeStickyEvent(EventTypes.IntFlagEvent.class);
        if (player != null) {
            player.release();
        }
        if (touchView != null) {
            touchView.cancelAutoHide();
        }
    }


    @OnClick({R.id.tv_limpid_bq, R.id.tv_limpid_gq, R.id.tv_limpid_lc, R.id.ll_limpid_selected})
    public void onLimpidClick(View view) {
        touchView.showControls();
        llLimpidSelected.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.tv_limpid_lc:
            case R.id.tv_limpid_bq:
            case R.id.tv_limpid_gq:
                // Moves the selected state from the previous quality view to the tapped one.
                // Tapping the current view leaves it selected.
                if (currentLimpid != null && currentLimpid != view) {
                    currentLimpid.setSelected(false);
                }
                if (currentLimpid != view) {
                    currentLimpid = (TextView) view;
                    currentLimpid.setSelected(true);
                    tvLimpid.setText(currentLimpid.getText());
                }
                // Each quality view's tag is parsed as an integer and stored under
                // "definition_play". The current item is then replayed through ensureStudyCourse.
                // Clicking ll_limpid_selected only hides the panel.
                PreferenceHelper.getInstance().put("definition_play",
                        Integer.valueOf(currentLimpid.getTag().toString()));
                ensureStudyCourse();
                break;

            default:
                break;

        }

    }

    @OnClick({
            R.id.video_btn_back, R.id.iv_audio, R.id.img_player,
            R.id.video_img_menu, R.id.img_fullwindow, R.id.ll_catalog_view, R.id.tv_limpid,
            R.id.img_backgroup_play, R.id.tv_definition, R.id.tv_multiple})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_btn_back://系统的返回数据
                // Both back and audio call onBackPressed first. The audio button then asks the
                // activity to show its audio layout.
                hostActivity.onBackPressed();
                touchView.hideControls();
                break;
            case R.id.iv_audio://切换到音频的界面模式
                hostActivity.onBackPressed();
                touchView.hideControls();
                ((CourseDetailActivity) getActivity()).showAudioLayout();
                break;
            case R.id.img_player:
                togglePlayback();
                break;
            case R.id.video_img_menu:
                touchView.resetAutoHide();
                showCatalogPopup();
                return;
            case R.id.ll_catalog_view:
                touchView.showControls();
                llCatalogView.setVisibility(View.GONE);
                break;
            case R.id.img_fullwindow:
                if (fullWindowListener != null) {
                    fullWindowListener.onFullScreenRequested();
                }
                llLimpidSelected.setVisibility(View.GONE);
                touchView.showControls();
                break;
            case R.id.tv_limpid:
                llLimpidSelected.setVisibility(View.VISIBLE);
                touchView.resetAutoHide();
                break;
            case R.id.img_backgroup_play:
                // Needs a course the user owns; otherwise it shows a prompt. With a non-empty
                // catalog it re-posts currentIndex with the flag set, which restarts the item
                // through ensureStudyCourse.
                if (courseDetail == null
                        || courseDetail.course.user_course_id == 0) {
                    ToastUtil.show(getString(R.string.prompt_course_please_choose));
                    return;
                }
                if (courseDetail.scormList.size() > 0) {
                    EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(currentIndex, true));
                } else {
                    ToastUtil.show("暂无目录");
                }
                break;
            case R.id.tv_definition:
                // Both dialogs are built only when the controls appear in landscape (see
                // onControlsVisibilityChanged), so until then these clicks do nothing.
                if (definitionDialog != null) {
                    definitionDialog.selectItem(definitionIndex);
                    definitionDialog.show();
                }
                break;
            case R.id.tv_multiple:
                if (speedDialog != null) {
                    speedDialog.selectItem(speedIndex);
                    speedDialog.show();
                }
                break;
        }
    }

    public void onPlayButtonClick() {
        if (rlPlay.getVisibility() == View.VISIBLE && !player.isPlaying()) {
            // Before any selection (-1) the first item stands for the current one; an empty list
            // has none.
            int index = currentIndex < 0 ? 0 : currentIndex;
            ScormBean scormBean = courseDetail.scormList.size() > 0
                    ? courseDetail.scormList.get(index) : null;
            // Types 1 and 2 post the chosen index to start it. Types 3 and 4 call playNext, which
            // looks for the next type 1 or 2 item after currentIndex. An empty catalog or any
            // other type only shows a toast.
            if (courseDetail.scormList.size() > 0
                    && (scormBean.type == 2 || scormBean.type == 1)) {
                EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(index, true));
            } else if (courseDetail.scormList.size() > 0
                    && (scormBean.type == 4 || scormBean.type == 3)) {
                playNext();
            } else {
                ToastUtil.show("暂无目录");
            }
        } else {
            togglePlayback();
        }
        ((CourseDetailActivity) getActivity()).updateNotificationPlayIcon(player.isPlaying());
    }

    /**
     * Pauses if playing. Otherwise it does not resume in place but re-posts currentIndex, so
     * playback restarts through ensureStudyCourse and playCurrentScorm.
     */
    void togglePlayback() {
        touchView.showControls();
        if (player.isPlaying()) {
            player.pause();
        } else if (courseDetail.scormList.size() > 0) {
            EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(currentIndex, true));
        } else {
            ToastUtil.show("暂无目录");
        }
    }

    void ensureStudyCourse() {
        // The uuid is empty until a successful update-study response stores one, and the checkout
        // handler clears it again when the session ends.
        String uuid = PreferenceHelper.getInstance().getString("COURSE_STUDY_UUID", "");
        // Offline no session can be had; a downloaded item still plays from its file.
        if (uuid.equals("") && NetworkClient.isNetworkAvailable()) {
            // Playback waits for this request: its success handler stores the uuid and then calls
            // playCurrentScorm.
            requestUpdateStudy();
        } else {
            playCurrentScorm();
        }
    }

    /**
     * The response is handled by the updateStudyRequest branch of onNetSuccess or onNetError.
     */
    void requestUpdateStudy() {
        NetworkClient.getInstance().post(updateStudyRequest,
                RequestFactory.createSignedParams(interfaceBean.user_course_update_study_course), this);
    }

    /**
     * Sends the stored session uuid on every heartbeat tick. It uses postWithoutCheck instead of
     * post, and its response goes to the checkoutStudyRequest branch.
     */
    void requestCheckoutStudy() {
        NetworkClient.getInstance().postWithoutCheck(checkoutStudyRequest,
                RequestFactory.createStudyCourseParams(interfaceBean.user_course_checkout_study_course,
                        userInfo.getString("COURSE_STUDY_UUID", "")), this);
    }

    void startHeartbeat() {
        if (heartbeatSubscription == null) {
            // Emits first after 5 s and then every 5 s. Requests are sent from the main thread,
            // and errors are only printed.
            heartbeatSubscription = Observable.interval(5000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            requestCheckoutStudy();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    void playCurrentScorm() {
        // The heartbeat starts before the check gate, so it also runs when playback is blocked
        // below.
        startHeartbeat();
        // When courseMode is 0, playback needs courseCheck to have arrived and to be true.
        if (courseMode == 0 && !courseCheck.value) {
            return;
        }
        // Expects currentIndex to already point into courseDetail.scormList.
        ScormBean scorm = courseDetail.scormList.get(currentIndex);
        rlPlay.setVisibility(View.GONE);
        if (scorm.type == 2) {
            player.setBackgroundResource(R.mipmap.bg_video);
        } else {
            player.setBackgroundResource(0);
        }
        if (scorm.type == 2 || scorm.type == 1) {
            DownloadTask task = new DownloadTask(courseDetail.course, scorm);
            DownloadInfo downloadInfo = task.getDownloadInfos().get(0);
            tv_video_title.setText(scorm.sco_name);
            // Status 5 plays from the stored file_path with isLocal true, which skips the network
            // checks in playSource.
            if (downloadInfo.getStatus() == 5) {
                playSource(downloadInfo.file_path, scorm, true);
            } else {
                // Maps the saved quality to the value sent with the URL request: 1 gives 1, 3
                // gives 2, and any other value, such as 2, gives 0.
                int definition = 0;
                switch (PreferenceHelper.getInstance().getDefinition()) {
                    case 1:
                        definition = 1;
                        break;
                    case 3:
                        definition = 2;
                        break;
                    default:
                        break;
                }
                // The playable URL comes back in onNetSuccess under authUrlRequest.
                NetworkClient.getInstance().post(authUrlRequest, RequestFactory.createScoParams(interfaceBean.course_authentication_url, scorm.sco_id, scorm.course_id, definition), this);
            }
        } else {
            // Items that open elsewhere bring back the overlay and reset the player, so that
            // nothing keeps playing behind the new screen.
            rlPlay.setVisibility(View.VISIBLE);
            player.reset();
            if (scorm.type == 3) {
                Intent intent = new Intent(activity, BaseWebActivity.class);
                intent.putExtra("courseBean", courseDetail.course);
                intent.putExtra("scormBean", scorm);
                intent.putExtra("url", scorm.url);
                // Web items open BaseWebActivity with type 9 and the item's url.
                intent.putExtra("type", 9);
                activity.startActivity(intent);
            } else if (scorm.type == 4) {
                DownloadTask downloadTask = new DownloadTask(courseDetail.course, scorm);
                DownloadInfo info = downloadTask.getDownloadInfos().get(0);
                // Readable items open only once their download has status 5; otherwise a hint is
                // shown.
                if (info.status == 5) {
                    Intent intent = new Intent(activity, X5ReadActivity.class);
                    intent.putExtra("courseBean", courseDetail.course);
                    intent.putExtra("scormBean", scorm);
                    intent.putExtra("file_path", info.file_path);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.show(getString(R.string.hint_txt_course_paly));
                }
            }
        }
    }

    @Override
    public void onNetSuccess(Result r) {
        super.onNetSuccess(r);
        if (r.requestCode == authUrlRequest) {
            // Plays the returned URL for the item at currentIndex when the response arrives, not
            // for the item at the time of the request.
            AuthenticationUrlBean bean = JsonUtil.getGson().fromJson(r.body, AuthenticationUrlBean.class);
            ScormBean scorm = courseDetail.scormList.get(currentIndex);
            playSource(bean.video_url, scorm, false);
        } else if (r.requestCode == updateStudyRequest) {
            JUserCourseUpdateOrCheckoutStudyBean b = JsonUtil.getGson().fromJson(r.body, JUserCourseUpdateOrCheckoutStudyBean.class);
            // Stores the new uuid and calls playCurrentScorm directly rather than
            // ensureStudyCourse, so no second update request is sent.
            userInfo.put("COURSE_STUDY_UUID", b.data.study_course);
            playCurrentScorm();
        } else if (r.requestCode == checkoutStudyRequest) {
            JUserCourseUpdateOrCheckoutStudyBean b = JsonUtil.getGson().fromJson(r.body, JUserCourseUpdateOrCheckoutStudyBean.class);
            // Status 0 ends the session. The server message is shown, the uuid is cleared so the
            // next ensureStudyCourse asks for a new one, the heartbeat stops, and a MarkerEvent is
            // posted.
            if (b.data.checkout_status == 0) {
                ToastUtil.show(b.data.msg);
                userInfo.put("COURSE_STUDY_UUID", "");
                if (heartbeatSubscription != null) {
                    heartbeatSubscription.dispose();
                    heartbeatSubscription = null;
                }
                EventBusUtils.bus.postSticky(new EventTypes.MarkerEvent());
            }
        }
    }

    @Override
    public void onNetError(ErrorResult er) {
        super.onNetError(er);
        // Study and checkout errors show the server's message. Any other request code, in practice
        // the URL request, shows a fixed text.
        if (er.requestCode == updateStudyRequest) {
            ToastUtil.show(er.resultMessage);
        } else if (er.requestCode == checkoutStudyRequest) {
            ToastUtil.show(er.resultMessage);
        } else {
            ToastUtil.show("获取视频地址失败");
        }
    }

    void playSource(final String source, ScormBean scorm, boolean isLocal) {
        // A fresh calculator is created before any network check, so callbacks from the new source
        // never write to the previous item.
        studyTimer = new CourseProgressCalculator(courseDetail.course, scorm);
        // Plays at once for a local file, on network type 1, or on type 2 when mobile playback is
        // allowed. Type 2 without that permission asks first; any other type shows the no-network
        // message.
        if (isLocal || NetworkClient.getNetworkType() == 1
                || (NetworkClient.getNetworkType() == 2 && PreferenceHelper.getInstance().isMobilePlayEnabled())) {
            player.setSourcePath(source);
            ((CourseDetailActivity) getActivity())
                    .updateNotificationPlayIcon(player.isPlaying());
        } else {
            if (shouldWarnMobileNetwork()) {
                CustomDialog dialog = new CustomDialog.Builder(activity)
                        .setTitleRes(R.string.kindly_reminder)
                        .setMessageRes(R.string.hint_mobile_network_play)
                        .setConfirmButton(getString(R.string.btn_confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Confirming saves "mobile_play" as true before loading
                                        // the source.
                                        PreferenceHelper.getInstance().put("mobile_play", true);
                                        player.setSourcePath(source);
                                        dialog.dismiss();
                                    }
                                })
                        .setCancelButton(getString(R.string.btn_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                dialog.setCancelable(false);
                dialog.show();
            } else {
                ToastUtil.show(getString(R.string.network_code_error_nonet));
            }
        }
    }

    public void playPrevious() {
        // Scans backward from currentIndex - 1 for the nearest item with is_child 0 and type 1 or
        // 2. For example, with types [2, 4, 1] and currentIndex 2, it selects index 0. Nothing
        // happens at index 0 or -1, or when no item matches.
        if (currentIndex < courseDetail.scormList.size()
                && currentIndex > 0) {
            for (int i = currentIndex - 1; i >= 0; --i) {
                ScormBean scorm = courseDetail.scormList.get(i);
                if ((scorm.is_child == 0) && (scorm.type == 1 || scorm.type == 2)) {
                    currentIndex = i;
                    EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(currentIndex, true));
                    return;
                }
            }
        }
    }

    public void playNext() {
        // Scans forward for the next item with is_child 0 and type 1 or 2; from -1 the scan starts
        // at 0. For example, with types [1, 3, 4, 2] and currentIndex 0, it selects index 3. With
        // no later match nothing happens, so finishing the last playable item leaves the player
        // stopped.
        int lenght = courseDetail.scormList.size();
        if (currentIndex < lenght - 1) {
            for (int i = currentIndex + 1; i < lenght; ++i) {
                ScormBean scorm = courseDetail.scormList.get(i);
                if ((scorm.is_child == 0) && (scorm.type == 1 || scorm.type == 2)) {
                    currentIndex = i;
                    EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(currentIndex, true));
                    return;
                }
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


    //初始化清晰度
    public void initDefinition() {
        // Maps the saved quality to its view: 1 to tv_limpid_lc, 2 to tv_limpid_bq and 3 to
        // tv_limpid_gq. Any other value keeps the tv_limpid_bq view already bound to
        // currentLimpid. The chosen view is then highlighted and its text copied to tvLimpid.
        switch (PreferenceHelper.getInstance().getDefinition()) {
            case 1:
                currentLimpid = (TextView) getRootView().findViewById(R.id.tv_limpid_lc);
                break;
            case 2:
                currentLimpid = (TextView) getRootView().findViewById(R.id.tv_limpid_bq);
                break;
            case 3:
                currentLimpid = (TextView) getRootView().findViewById(R.id.tv_limpid_gq);
                break;
            default:
                break;
        }
        currentLimpid.setSelected(true);
        tvLimpid.setText(currentLimpid.getText());
    }

    @Override
    public void onControlsVisibilityChanged(boolean controlsVisible) {
        if (isDetached()) {
            return;
        }
        if (controlsVisible) {
            // Only the landscape layout shows the top bar with the quality and speed choices.
            // Portrait hides them and only switches the full-screen icon.
            if (hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                imgFullwindow.setImageResource(R.mipmap.btn_closesrc);
                // An index of -1 (nothing selected yet) is read as the first item.
                ScormBean scorm = courseDetail.scormList.get(currentIndex < 0 ? 0 : currentIndex);
                DownloadTask task = new DownloadTask(courseDetail.course, scorm);
                DownloadInfo info = task.getDownloadInfos().get(0);
                // The quality selector shows only for a course with definition 2, a type 1 item
                // and an item not yet downloaded. tvLimpid is hidden in both branches, and the
                // dialog is rebuilt on every show.
                if (courseDetail.course.definition == 2 && scorm.type == 1 && info.getStatus() != 5) {
                    setViewVisible(viewDefinition, true);
                    setViewVisible(tvDefinition, true);
                    setViewVisible(tvLimpid, false);
                    initDefinitionOptions();
                } else {
                    setViewVisible(viewDefinition, false);
                    setViewVisible(tvDefinition, false);
                    setViewVisible(tvLimpid, false);
                    initDefinitionOptions();
                }
                // Speed choices are offered only on API 23 and up; on older versions the speed
                // controls are hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initSpeedOptions();
                } else {
                    setViewVisible(viewMultiple, false);
                    setViewVisible(tvMultiple, false);
                }
                setViewVisible(videoTopLayout, true);
            } else {
                imgFullwindow.setImageResource(R.mipmap.btn_fullsrc);
                setViewVisible(viewDefinition, false);
                setViewVisible(tvDefinition, false);
                setViewVisible(tvLimpid, false);
                setViewVisible(videoTopLayout, false);
            }
            // The bottom bar shows whenever the controls show, in either orientation.
            setViewVisible(videoBottomLayout, true);
        } else {
            setViewVisible(videoTopLayout, false);
            setViewVisible(videoBottomLayout, false);
        }
    }

    public void setViewVisible(View view, boolean visible) {
        // Views are only toggled between VISIBLE and GONE, never INVISIBLE, and a null view is
        // ignored.
        if (view != null)
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvsClickItemChange(EventTypes.IntFlagEvent event) {
        // Runs on the poster's thread. It removes the sticky event right away so that a later
        // registration does not replay the selection. It then moves the catalog highlight and,
        // when the flag is set, starts the item.
        EventBusUtils.bus.removeStickyEvent(event);
        if (catalogAdapter != null) {
            catalogAdapter.setSelectedIndex(event.value);
        }
        currentIndex = event.value;
        if (event.flag) {
            ensureStudyCourse();
        }
    }

    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(EventTypes.CourseScormEvent event) {
        // Each new course event replaces the data and rebuilds the inline catalog from its
        // manifest.
        courseDetail = event;
        initCatalog();
    }

    @Subscribe(sticky = true)
    public void onEvsIsCourseCheck(EventTypes.BooleanEvent event) {
        courseCheck = event;
        // False resets the player and shows the overlay; true changes nothing here.
        if (!courseCheck.value) {
            player.reset();
            rlPlay.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true)
    public void onEvsIsCourseList(EventTypes.CourseInfoEvent event) {
        // Removes this sticky event, applies its course part as a course event would, then
        // re-posts its scorm part as a sticky event of its own for any subscriber of that type.
        EventBusUtils.bus.removeStickyEvent(event);
        onEvsCourseDetailData(event.course);
        EventBusUtils.bus.postSticky(event.scorm);
    }

    public void showMobileWarning() {
        // Because onProgress calls this on every progress callback, playback pauses and the dialog
        // appears whenever the device is on network type 2 without mobile permission. Confirming
        // opens SetActivity through the host activity with request code 100.
        if (shouldWarnMobileNetwork()) {
            player.pause();
            CustomDialog dialog = new CustomDialog.Builder(activity).setTitleRes(R.string.kindly_reminder).setMessageRes(R.string.hint_mobile_network_play).setConfirmButtonRes(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (activity != null) {
                        Intent intent = new Intent(activity, SetActivity.class);
                        getActivity().startActivityForResult(intent, 100);
                    }
                    dialog.dismiss();
                }
            }).setCancelButtonRes(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    boolean shouldWarnMobileNetwork() {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // A missing PreferenceHelper instance counts as mobile playback being disabled, so on
        // network type 2 the method warns.
        boolean mobilePlayEnabled = preferences != null ? preferences.isMobilePlayEnabled() : false;
        return NetworkClient.getNetworkType() == 2 && !mobilePlayEnabled;
    }

    void showCatalogPopup() {
        // Built once, with its size measured from the controls at that moment. Its width is 35% of
        // the top bar (a 1920 px bar gives 672 px), and its height is the gap between the top and
        // bottom bars.
        if (catalogPopup == null) {
            View pop = View.inflate(hostActivity, R.layout.fragment_catalog, null);//选集内容
            catalogPopup = new PopupWindow(pop, (int) (videoTopLayout.getWidth() * 0.35), videoBottomLayout.getTop() - videoTopLayout.getBottom(), false);
            catalogPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    touchView.showControls();
                }
            });
            // A focusable popup with a non-null background is dismissed by an outside touch, and
            // the dismiss listener then shows the controls again.
            catalogPopup.setFocusable(true);
            catalogPopup.setBackgroundDrawable(new ColorDrawable(0));
            catalogPopup.setAnimationStyle(R.style.PopuAnimation);

            RelativeLayout rlView = (RelativeLayout) (catalogPopup.getContentView()
                    .findViewById(R.id.rl_view));
            RecyclerView recyclerView = (RecyclerView) (catalogPopup
                    .getContentView().findViewById(R.id.recyclerView));
            rlView.setBackgroundResource(R.color.bg_view);

            List<ScormBean> lst = JsonUtil.getGson().fromJson(courseDetail.course.manifest, new TypeToken<List<ScormBean>>() {
            }.getType());
            // Rebuilds scormList and replaces catalogAdapter. From then on, onEvsClickItemChange
            // moves the highlight in the popup's list.
            scormList.clear();
            for (ScormBean scormBean : lst) {
                scormList.add(scormBean);
                if (scormBean.is_child == 1) {
                    for (ScormBean child : scormBean.children) {
                        scormList.add(child);
                    }
                }
            }

            //适配器的数据
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            catalogAdapter = new SelectDownloadAdapter(R.layout.item_child_group, scormList, 3, currentIndex, courseDetail.course);
            recyclerView.setAdapter(catalogAdapter);
            catalogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    touchView.showControls();
                    llCatalogView.setVisibility(View.GONE);
                    ScormBean item = (ScormBean) adapter.getItem(position);
                    if (courseDetail.course.user_course_id != 0 && item.is_child == 0) {
                        EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(position, true));
                        return;
                    }
                }
            });
        }
        // Shown anchored below the menu button on every call, including when the popup is reused.
        catalogPopup.showAsDropDown(videoImgMenu);
    }

    public void hideLimpidSelector() {
        llLimpidSelected.setVisibility(View.GONE);
    }

    void initSpeedOptions() {
        speedNames = Arrays.asList(speedLabels);
        // The index is read from the activity, so a chosen speed is kept when the dialog is
        // rebuilt on the next show.
        speedIndex = ((CourseDetailActivity) getActivity()).getSpeedIndex();
        tvMultiple.setText(speedLabels[speedIndex]);
        initSpeedDialog();
    }

    void initSpeedDialog() {
        speedDialog = new ListPopupWindow(activity, speedNames, tvMultiple, new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Selection updates both the fragment's and the activity's index, then the label
                // and the player rate.
                speedIndex = position;
                ((CourseDetailActivity) getActivity()).setSpeedIndex(position);
                tvMultiple.setText(speedLabels[position]);
                setPlaybackSpeed(speedValues[position]);
            }
        });
    }

    public void setPlaybackSpeed(float speed) {
        // The rate goes to the player, and setTime gets 1000 divided by the rate: 1.5 gives about
        // 666.7 and 0.75 gives about 1333.3. The host's icon is then set to playing.
        player.setPlaybackParams(speed);
        player.setTime(1000.0f / speed);
        ((CourseDetailActivity) getActivity()).updatePlayIcon(true);
    }

    void initDefinitionOptions() {
        definitionNames = Arrays.asList(definitionLabels);
        // Resets the selection to index 1, the standard label, on every call, that is, each time
        // the controls show in landscape, whatever was picked before.
        definitionIndex = definitionLabels.length - 2;
        initDefinitionDialog();
    }

    void initDefinitionDialog() {
        definitionDialog = new ListPopupWindow(activity, definitionNames, tvDefinition, new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                definitionIndex = position;
                tvDefinition.setText(definitionLabels[position]);
                // Stores length minus position: position 0 saves 3, position 1 saves 2 and
                // position 2 saves 1. The current item is then replayed.
                PreferenceHelper.getInstance().put("definition_play",
                        definitionLabels.length - position);
                ensureStudyCourse();
            }
        });
    }


    /**
     * Implemented by the host to switch to full screen. When no listener is given, the full-screen
     * button is hidden.
     */
    public interface FullWindowListener {
        void onFullScreenRequested();
    }
}
