/*
 * Runs a course detail screen with a player fragment on top, tabbed course pages below, and a
 * slide-up audio panel with its own playback controls. loadCourseFromIntent reads the launch
 * extras, creates the player fragment and, when online, posts the detail request whose reply flows
 * through onNetSuccess into notifyCourseLoaded. setupCourseState then parses the manifest, merges
 * server study records into the local database, picks the starting SCO index and builds the tab
 * and audio pagers, in that order. Child pages get course data, the flattened SCO list, the joined
 * flag and the selected index as sticky EventBus events, and this activity also consumes
 * IntFlagEvent to track scoIndex. The player fragment calls back into the public methods for full
 * screen, progress, play icons and speed.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.CourseAudioPagerAdapter;
import com.callerix.cloudclassroom_samr.adapter.CoursePagerAdapter;
import com.callerix.cloudclassroom_samr.bean.BaseBean;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseBean;
import com.callerix.cloudclassroom_samr.bean.Scobean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.bean.ScormStudy;
import com.callerix.cloudclassroom_samr.db.CourseDbHelper;
import com.callerix.cloudclassroom_samr.fragment.CourseAlPlayerFragment;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.CourseProgressCalculator;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.view.NoScrollViewPager;
import com.callerix.cloudclassroom_samr.view.ListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情页：上方为播放器，下方使用ViewPager+TabLayout+Fragment展示课程信息
 */
public class CourseDetailActivity extends BaseActivity implements CourseAlPlayerFragment.FullWindowListener {


    /**
     * Fades out the page moving left while holding it in place, so the next page seems to slide in
     * over it. For example, at position -0.5 alpha is 0.5 and translationX is half the width,
     * cancelling the pager's own slide.
     */
    public class SlidePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            int width = view.getWidth();

            // Pages more than one page away are fully hidden.
            if (position < -1.0f || position > 1.0f) {
                view.setAlpha(0.0f);
            } else if (position <= 0.0f) {    // [-1.0, 0]
                // Past about two thirds of a page to the left the page vanishes at once: position
                // -0.8 gives -1.2, so alpha is 0, while -0.5 gives alpha 0.5.
                if (position * 1.5 < -1.0f)
                    view.setAlpha(0.0f);
                else
                    view.setAlpha(1.0f + position);
                // counteract the default slide transition
                view.setTranslationX(width * -position);
            } else if (position <= 1.0f) {    // (0.0, 1.0]
                // The incoming page is reset to full opacity, scale and position, so a reused view
                // keeps no leftover transform.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        }
    }



    /**
     * Swiping is turned off in setupTabs, so pages change only through the tab listener.
     */
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;
    private CoursePagerAdapter pageAdapter;
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;


    /**
     * Null until it comes from the launch extras or a detail reply; each detail reply (request
     * code 3) replaces it.
     */
    private CourseBean course = null;
    /**
     * Top-level manifest entries; parseManifest replaces the whole list.
     */
    private List<ScormBean> scormList = new ArrayList<ScormBean>();
    /**
     * Each parent entry followed by its children, in manifest order; scoIndex indexes this list.
     * It is cleared and refilled in place, and this same object is handed to CourseScormEvent.
     */
    private List<ScormBean> flatScormList = new ArrayList<ScormBean>();
    /**
     * The SCO named by startWithScorm; when present it decides scoIndex ahead of any study record.
     */
    private ScormBean scorm;
    private int courseId;

    /**
     * Index into flatScormList, handed to the pager adapters; any IntFlagEvent received, including
     * those this class posts, overwrites it.
     */
    private int scoIndex = 0;
    /**
     * Last selected tab among the first two; used to restore the selection when a later tab opens
     * another screen.
     */
    private int tabIndex = -1;
    private boolean resumePending = false;
    /**
     * Mirrors the value most recently posted as a sticky BooleanEvent by setJoined.
     */
    private boolean joined;

    @BindView(R.id.iv_favorite_logo)
    ImageView ivFavoriteLogo;
    /**
     * One view serves as both the join button and the comment button; a non-zero user_course_id
     * picks the comment role.
     */
    @BindView(R.id.tv_join)
    TextView tvJoinOrComment;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;

    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;
    @BindView(R.id.rl_audio_layout)
    RelativeLayout rlAudioLayout;
    @BindView(R.id.iv_audio_play)
    ImageView ivAudioPlay;
    @BindView(R.id.iv_audio_right)
    ImageView ivAudioRight;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.iv_video_back)
    ImageView ivVideoBack;
    @BindView(R.id.audio_page)
    ViewPager audioPage;
    @BindView(R.id.iv_audio_dismiss)
    ImageView ivAudioDismiss;
    @BindView(R.id.rl_tl_top)
    RelativeLayout rlTlTop;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;


    @BindView(R.id.ivLast)
    ImageView ivLast;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.ivPlayOrPause)
    ImageView ivPlayOrPause;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;

    @BindView(R.id.main_linear)
    LinearLayout mLinearLayout;

    @BindView(R.id.ll_multiple)
    LinearLayout llMultiple;


    /**
     * Built only on API 23 and above; below that it stays null and tapping the speed label does
     * nothing.
     */
    private ListPopupWindow speedPopup;
    private List<String> speedLabels;
    /**
     * Parallel arrays: the label at index i matches the speed at index i.
     */
    private String[] speedOptions = {"1.5X", "1.25X", "1.0X", "0.75X"};
    private float[] speedValues = {1.5f, 1.25f, 1.0f, 0.75f};

    /**
     * Default 2 selects "1.0X" and speed 1.0f.
     */
    public int speedIndex = 2;


    @OnClick({R.id.iv_video_back, R.id.iv_favorite, R.id.iv_audio_dismiss,
            R.id.iv_audio_play, R.id.iv_audio_right, R.id.tv_join,
            R.id.ivLast, R.id.ivNext, R.id.ivPlayOrPause, R.id.tv_multiple})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_back:
            case R.id.iv_audio_dismiss:
                finish();
                break;
            case R.id.iv_favorite:
                // Request codes 5 and 6 are the favorite and unfavorite requests handled in
                // onNetSuccess and onNetError. Without a loaded course there is nothing to mark.
                if (course == null) {
                    break;
                }
                if (course.is_favorite == 0) {
                    NetworkClient.getInstance().post(5, RequestFactory.createCourseIdIntParams(interfacesBean.course_favorite, course.course_id), this);
                } else {
                    NetworkClient.getInstance().post(6, RequestFactory.createCourseIdIntParams(interfacesBean.course_unfavorite, course.course_id), this);
                }
                break;
            case R.id.tv_join:
                // A non-zero user_course_id means the user has joined, so the button opens
                // comments; otherwise a join request (code 1) is sent, but only if the course has
                // a manifest.
                if (course != null && course.user_course_id != 0) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("coursebean", course);
                    intent.putExtra("moduleName", MyApplication.getResString(R.string.detail_comment));
                    startActivity(intent);
                } else {
                    if (course != null && course.manifest != null && !course.manifest.isEmpty()) {
                        NetworkClient.getInstance().post(1, RequestFactory.createCourseIdIntParams(interfacesBean.course_elective,
                                course.course_id), this);
                        break;
                    } else {
                        ToastUtil.show("暂无课件");
                        break;
                    }
                }
                break;


            case R.id.iv_audio_play:
                if (course != null && course.user_course_id != 0) {
                    if (course.manifest != null && !course.manifest.isEmpty()) {
                        // The fragment's current index is re-posted with flag true so the playlist
                        // highlights it; this activity's own subscriber also receives it and sets
                        // scoIndex.
                        if (playerFragment.getCurrentIndex() != -1 && !playerFragment.player.isPlaying()) {
                            EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(playerFragment.getCurrentIndex(), true));//发送序号事件，使播放列表选中的序号同步
                        }
                        // The panel's play icon is synced to the real player state before the
                        // panel is shown.
                        if (playerFragment.player.isPlaying()) {
                            updatePlayIcon(true);
                        } else {
                            updatePlayIcon(false);
                        }
                        showAudioLayout();
                    } else {
                        ToastUtil.show("暂无目录");
                    }
                } else {
                    ToastUtil.show(getString(R.string.prompt_course_please_choose));
                }
                break;
            case R.id.iv_audio_right:
                rlAudioLayout.setVisibility(View.GONE);
                break;
            case R.id.ivLast:
                playerFragment.playPrevious();
                break;
            case R.id.ivNext:
                playerFragment.playNext();
                break;
            case R.id.ivPlayOrPause:
                playerFragment.onPlayButtonClick();
                break;
            case R.id.tv_multiple:
                // Null below API 23, where the speed controls are hidden.
                if (speedPopup != null) {
                    speedPopup.selectItem(speedIndex);
                    speedPopup.show();
                }
                break;
        }
    }

    public void showAudioLayout() {
        rlAudioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static and fetched again on every load that passes the courseId check; cancelNotification
     * needs such a load to have happened.
     */
    static NotificationManager notificationManager;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The new intent replaces the old one so loadCourseFromIntent reads its extras; a missing
     * "rootIn" counts as true, so the screen reloads unless the caller passes false.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        boolean isFromRoot = intent.getBooleanExtra("rootIn", true);
        if (isFromRoot) {
            loadCourseFromIntent();
        }
    }

    @Override
    public void initViewData() {
        // Registering before the load matters: onEvsClickItemChange is sticky, so an IntFlagEvent
        // the bus still holds is delivered at once and sets scoIndex.
        EventBusUtils.register(this);

        loadCourseFromIntent();
    }

    private void loadCourseFromIntent() {
        // Both preferences are reset on every load, including reloads from onNewIntent.
        sharedPreUtil.put("definition_play", 2);//设置默认清晰度
        sharedPreUtil.put("COURSE_STUDY_UUID", "");//重置学习的uuid


        Intent intent = getIntent();
        course = (CourseBean) intent.getSerializableExtra("course");
        scorm = (ScormBean) intent.getSerializableExtra("scormBean");
        // A passed course wins over the "course_id" extra; startById(ctx, 42) gives course null
        // and courseId 42, while a missing id gives 0 and the empty state.
        courseId = course == null ? intent.getIntExtra("course_id", 0) : course.course_id;
        if (courseId == 0) {
            showNoCourse();
            return;
        }

        notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);

        rlAudioLayout.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // A new player fragment replaces whatever fragment sits in rl_fragment on every load.
        playerFragment = new CourseAlPlayerFragment(this, 0);
        ft.replace(R.id.rl_fragment, playerFragment);


        ft.commit();

        // Any passed course is first treated as joined; updateJoinState corrects this once the
        // course is set up.
        setJoined(course != null);

        // Offline, a passed course is shown as it is, with no refresh; with only an id there is
        // nothing to show.
        if (NetworkClient.isNetworkAvailable()) {
            requestCourseDetail();
        } else {
            if (course == null) {
                showNoCourse();
            } else {
                notifyCourseLoaded();
            }
        }
    }

    /**
     * Request code 3; the reply is handled by case 3 of onNetSuccess and onNetError.
     */
    private void requestCourseDetail() {
        NetworkClient.getInstance().post(3, RequestFactory.createCourseIdIntParams(interfacesBean.course
                , courseId), this);
    }


    @Override
    public void initRetrievingData() {
        requestCourseDetail();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        JsonCourseBean d;
        switch (result.requestCode) {
            case 5:
            case 6:
                ToastUtil.show(JsonUtil.getGson().fromJson(result.body, BaseBean.class).message);
                // Favorite state is flipped locally after success rather than fetched again.
                course.is_favorite = course.is_favorite == 0 ? 1 : 0;
                ivFavoriteLogo.setImageResource(course.is_favorite == 1 ? R.mipmap.iv_favorite : R.mipmap.iv_unfavorite);
                break;
            case 1:
                ToastUtil.show(JsonUtil.getGson().fromJson(result.body, BaseBean.class).message);
                // course still holds the pre-join user_course_id here; the refreshed value comes
                // back with request 3, which runs updateJoinState.
                tvJoinOrComment.setText(course.user_course_id != 0 ? R.string.detail_comment : R.string.btn_join_course);
                if (AppFlavor.getFlavor().equals("ccr_swb")) {
                    tvJoinOrComment.setVisibility(View.GONE);
                }
                courseId = course.course_id;
                requestCourseDetail();
                break;
            case 3:
                // Only the first course in the reply is used; joined courses go to the course and
                // user-course tables, others to the unjoined table.
                d = (JsonCourseBean) JsonUtil.getGson().fromJson(result.body, JsonCourseBean.class);
                if (d.course.size() > 0) {
                    course = d.course.get(0);//如果参加追加更新
                    if (course.user_course_id != 0) {
                        CourseDbHelper.saveCourse(course);
                        CourseDbHelper.saveUserCourse(course);
                    } else {
                        CourseDbHelper.saveUnjoinedCourse(course);
                    }
                    notifyCourseLoaded();
                } else {
                    showNoCourse();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult errorResult) {
        super.onNetError(errorResult);
        switch (errorResult.requestCode) {
            case 5:
            case 6:
                ToastUtil.show(errorResult.resultMessage);
                break;
            case 1:
                ToastUtil.show(errorResult.resultMessage);
                break;
            // A failed detail request shows the empty state even when a course object was passed
            // in.
            case 3:
                showNoCourse();
                break;
            default:
                break;
        }
    }


    void notifyCourseLoaded() {
        // State is set up first so that the CourseScormEvent posted next carries a filled
        // flatScormList.
        setupCourseState();
        EventBusUtils.bus.postSticky(new EventTypes.CourseEvent(course));
        EventBusUtils.bus.postSticky(new EventTypes.CourseScormEvent(course, flatScormList));//告诉所有子页面，课程信息加载完成

    }

    /**
     * Order matters: parseManifest fills flatScormList, which syncScormStudy uses to map ids and
     * locateCurrentSco searches, and setupTabs and initPlaybackViews hand the resulting scoIndex
     * to their adapters.
     */
    void setupCourseState() {
        updateJoinState();
        parseManifest();
        syncScormStudy();
        locateCurrentSco();
        setupTabs();
        // Flag false marks this as the initial index; the event also passes through
        // onEvsClickItemChange here.
        EventBusUtils.bus.postSticky(new EventTypes.IntFlagEvent(scoIndex, false));//发送scormList对应的index
        initPlaybackViews();
    }

    /**
     * Merges the server's study records, a JSON list in course.sco, into local ScormStudy rows. A
     * record whose SCO exists locally updates its study row only when the server's time is later,
     * or creates one; otherwise a new row is created, with the id mapped through identifierref
     * where possible. Nothing happens when the manifest gave no entries.
     */
    void syncScormStudy() {
        String scoStr = course.sco;//把后台的学习记录存入数据库
        if (scormList.size() > 0) {
            if (scoStr != null && !TextUtils.isEmpty(scoStr)) {
                List<Scobean> scos = JsonUtil.getGson().fromJson(scoStr, new com.google.gson.reflect.TypeToken<List<Scobean>>() {
                }.getType());
                for (Scobean s : scos) {
                    String scoId = s.getSco_id();
                    if (scoId != null) {
                        ScormBean sb = CourseDbHelper.findScorm(scoId, course.course_id + "");//sco_id是网络上的id
                        if (sb != null) {//已经存在这条记录

                            ScormStudy ss = CourseDbHelper.findScormStudy(sb.sco_id, course.course_id + "");
                            if (ss != null) {
                                // Times are compared as strings, so "later" means later in
                                // lexicographic order; only then are status and lesson location
                                // overwritten.
                                if (ss.last_learn_time.compareTo(s.getLast_learn_time()) < 0) {
                                    ss.last_learn_time = s.getLast_learn_time();
                                    ss.scorm_status = s.getCompleted();
                                    ss.lesson_location = (int) s.getLesson_location();
                                    ss.save();
                                }
                            } else {
                                ss = new ScormStudy();
                                // The stored user id is parsed as an int; a non-numeric value
                                // throws NumberFormatException.
                                ss.user_id = Integer.parseInt(MyApplication.getUserId());
                                ss.sco_id = sb.sco_id;
                                ss.course_id = course.course_id;
                                ss.user_course_id = course.user_course_id;
                                ss.last_learn_time = s.getLast_learn_time();
                                ss.scorm_status = s.getCompleted();
                                ss.learn_times = 0;
                                ss.session_time = 0;
                                ss.lesson_location = (int) s.getLesson_location();
                                ss.save();
                            }

                        } else {

                            // The server id may be an identifierref; the first flat entry carrying
                            // it supplies its sco_id, and if none matches the server id is saved
                            // unchanged.
                            for (ScormBean entry : flatScormList) {
                                if (scoId.equals(entry.identifierref)) {
                                    scoId = entry.sco_id;
                                    break;
                                }
                            }
                            ScormStudy ss = new ScormStudy();
                            ss.user_id = Integer.parseInt(MyApplication.getUserId());
                            ss.sco_id = scoId;
                            ss.course_id = course.course_id;
                            ss.user_course_id = course.user_course_id;
                            ss.last_learn_time = s.getLast_learn_time();
                            ss.scorm_status = s.getCompleted();
                            ss.learn_times = 0;
                            ss.session_time = 0;
                            ss.lesson_location = (int) s.getLesson_location();
                            ss.save();
                        }
                    }
                }
            }

        }
    }

    /**
     * An unjoined course shows the join text and, in the ccr_swb flavor, the button; a joined
     * course shows the comment text, hides the button in that flavor and posts joined as true.
     */
    void updateJoinState() {
        int joinedText = R.string.btn_join_course;
        if (course.user_course_id == 0) {
            setJoined(false);
            tvJoinOrComment.setText(course.user_course_id != 0 ? R.string.detail_comment : joinedText);
            if (AppFlavor.getFlavor().equals("ccr_swb")) {
                tvJoinOrComment.setVisibility(View.VISIBLE);
            }
        } else {
            tvJoinOrComment.setText(course.user_course_id != 0 ? R.string.detail_comment : joinedText);
            if (AppFlavor.getFlavor().equals("ccr_swb")) {
                tvJoinOrComment.setVisibility(View.GONE);
            }
            setJoined(true);
        }
        ivFavoriteLogo.setImageResource(course.is_favorite == 1 ? R.mipmap.iv_favorite : R.mipmap.iv_unfavorite);

    }

    /**
     * A new adapter is built on each load, and every page is kept offscreen so none is destroyed
     * while switching tabs.
     */
    void setupTabs() {
        pageAdapter = new CoursePagerAdapter(getSupportFragmentManager(), course, scoIndex);
        pageContent.setOffscreenPageLimit(pageAdapter.getCount());
        pageContent.setNoScroll(true);
        pageContent.setAdapter(pageAdapter);

        tlTopIndicator.removeAllTabs();
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            tlTopIndicator.addTab(tlTopIndicator.newTab().setText(pageAdapter.getPageTitle(i)));
        }
        // Joined courses open on the second page and tab, others on the first; user_course_id 7
        // selects index 1.
        pageContent.setCurrentItem(course.user_course_id != 0 ? 1 : 0);
        tlTopIndicator.getTabAt(course.user_course_id != 0 ? 1 : 0).select();// 已报名时默认选中第二个tab
        tabIndex = tlTopIndicator.getSelectedTabPosition();

        ScreenUtil.setTabIndicator(tlTopIndicator);
        tlTopIndicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Tabs past index 1 are not pages but launch other screens; re-selecting tabIndex
                // first keeps the old tab highlighted and fires this listener again for that tab,
                // which only re-sets the same page.
                if (tab.getPosition() > 1) {
                    // 后面的tab打开新页面，保持原来的选中状态
                    tlTopIndicator.getTabAt(tabIndex).select();

                    // With exactly three tabs, tab 2 opens a category course list (type 108); with
                    // more tabs, tab 2 opens a web exam page with user and course ids in the query
                    // and tab 3 opens the list.
                    if (tlTopIndicator.getTabCount() == 3) {
                        CourseListActivity.startWithType(CourseDetailActivity.this, tab.getText().toString(), 108, course.category);
                    } else if (tab.getPosition() == 2) {
                        Intent intent = new Intent(CourseDetailActivity.this, BaseWebActivity.class);
                        intent.putExtra("url", interfacesBean.exam_course_start + "?user_id=" + MyApplication.getUserId() + "&course_id=" + course.course_id);
                        intent.putExtra("title", tlTopIndicator.getTabAt(tab.getPosition()).getText());
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else if (tab.getPosition() == 3) {
                        CourseListActivity.startWithType(CourseDetailActivity.this, tab.getText().toString(), 108, course.category);
                    }

                } else {
                    tabIndex = tab.getPosition();
                    pageContent.setCurrentItem(tab.getPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    void showNoCourse() {
        showNoData();
    }

    /**
     * Puts the course under "course", the key loadCourseFromIntent reads first.
     */
    public static void start(Context context, CourseBean bean) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course",  bean);
        context.startActivity(intent);
    }

    /**
     * Also passes a SCO, which locateCurrentSco uses to pick the starting index.
     */
    public static void startWithScorm(Context context, CourseBean bean, ScormBean scormBean) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course", bean);
        intent.putExtra("scormBean", scormBean);
        context.startActivity(intent);
    }

    /**
     * Passes only an id; the course itself then comes from the detail request, and offline the
     * empty state is shown.
     */
    public static void startById(Context context, int courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id",   courseId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }



    /**
     * Sticky with priority 1, so it gets both the initial index and later selection events and
     * keeps scoIndex in step with the playlist.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1, sticky = true)
    public void onEvsClickItemChange(EventTypes.IntFlagEvent msg) {
        EventBusUtils.bus.removeStickyEvent(this);
        scoIndex = msg.value;
    }

    /**
     * Any MarkerEvent closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCheckout(EventTypes.MarkerEvent msg) {
        EventBusUtils.bus.removeStickyEvent(this);
        finish();
    }

    /**
     * An empty manifest leaves both lists as they were. Entries flagged is_child == 1 contribute
     * themselves and then their children, and only leaf entries are saved: [A with children A1 and
     * A2, then B] flattens to A, A1, A2, B and saves A1, A2 and B.
     */
    void parseManifest() {
        String manifestStr = course.manifest;
        if (manifestStr == null || AppConfigUtil.isEmpty(manifestStr)) {
            return;
        }
        scormList = JsonUtil.getGson().fromJson(manifestStr, new com.google.gson.reflect.TypeToken<List<ScormBean>>() {
        }.getType());

        flatScormList.clear();
        for (ScormBean bean : scormList) {//为了方便寻找
            flatScormList.add(bean);
            if (bean.is_child == 1) {

                for (ScormBean child : bean.children) {
                    flatScormList.add(child);
                    CourseDbHelper.saveScorm(child);

                }
            } else {
                CourseDbHelper.saveScorm(bean);
            }
        }


    }

    /**
     * 寻找当前选中SCO
     * 有指定的scormBean时按其sco_id查找，否则使用最新的学习记录
     */
    void locateCurrentSco() {
        // A passed SCO is matched by sco_id; if none matches, scoIndex keeps its previous value.
        if (scorm != null) {
            for (int i = 0; i < flatScormList.size(); i++) {
                if (flatScormList.get(i).sco_id.equals(scorm.sco_id)) {
                    scoIndex = i;
                    break;
                }
            }
        } else {
            // The latest study row matches when its sco_id equals either the entry's identifier or
            // its identifierref.
            ScormStudy study = CourseDbHelper.findLatestStudy(course.course_id);
            if (study != null) {
                for (int i = 0; i < flatScormList.size(); i++) {
                    ScormBean bean = flatScormList.get(i);
                    if (bean.identifier.equals(study.sco_id) || bean.identifierref.equals(study.sco_id)) {
                        scoIndex = i;
                        break;
                    }
                }
            } else {
                // Without any record the first entry with is_child 0 is chosen: with A flagged 1
                // and A1 flagged 0, index 1.
                for (int i = 0; i < flatScormList.size(); i++) {//没有学习记录时默认第一节能播放的课程
                    ScormBean bean = flatScormList.get(i);
                    if (bean.is_child == 0) {
                        scoIndex = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The old sticky value is removed before the new one is posted, so the bus holds only the
     * latest joined flag.
     */
    public void setJoined(boolean joined) {
        this.joined = joined;
        EventBusUtils.bus.removeStickyEvent(EventTypes.BooleanEvent.class);
        EventBusUtils.bus.postSticky(new EventTypes.BooleanEvent(this.joined));
    }

    /**
     * Created by loadCourseFromIntent; null before that, when no course id was found, and after
     * removeAudioFragment.
     */
    public CourseAlPlayerFragment playerFragment;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // When finishing, the fragment removal is committed before super saves state, because a
        // commit after state is saved throws IllegalStateException.
        if (isFinishing()) {
            removeAudioFragment();
        }
        super.onSaveInstanceState(outState);
    }

    public void removeAudioFragment() {
        if (playerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(playerFragment).commit();
            playerFragment = null;
        }
    }

    /**
     * Toggles: outside landscape full screen it hides the surrounding controls, switches to
     * landscape and sets full-screen flags; otherwise it undoes each step and returns to portrait.
     */
    @Override
    public void onFullScreenRequested() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !ScreenUtil.isFullScreen()) {
            layoutBottom.setVisibility(View.GONE);
            ivVideoBack.setVisibility(View.GONE);
            ivAudioPlay.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            layoutBottom.setVisibility(View.VISIBLE);
            ivVideoBack.setVisibility(View.VISIBLE);
            ivAudioPlay.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playerFragment.hideLimpidSelector();
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the audio panel, then leaves full screen, and only then closes the
        // screen.
        if (rlAudioLayout.getVisibility() == View.VISIBLE) {
            rlAudioLayout.setVisibility(View.GONE);
        } else if (ScreenUtil.isFullScreen()) {
            onFullScreenRequested();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sticky join, list and index events are cleared so the next detail screen does not receive
     * this course's values.
     */
    @Override
    public void callDestroy() {
        EventBusUtils.bus.removeStickyEvent(EventTypes.BooleanEvent.class);
        EventBusUtils.bus.removeStickyEvent(EventTypes.CourseScormEvent.class);
        EventBusUtils.bus.removeStickyEvent(EventTypes.IntFlagEvent.class);

        super.callDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerFragment != null) {
            // After a rotation the player controls are shown again.
            playerFragment.onControlsVisibilityChanged(true);
        }
    }


    /**
     * When the screen stops, a joined course that is playing is paused; if it is joined but
     * already paused, the progress calculator is released.
     */
    @Override
    public void callStop() {
        super.callStop();
        // No player fragment is made for a screen opened without a course.
        if (playerFragment != null) {
            playerFragment.onHide();
        }
        // The tab adapter is dropped here; setupTabs builds a new one on the next load.
        pageAdapter = null;
        if (course != null && course.user_course_id != 0 && playerFragment.player != null && playerFragment.player.isPlaying()) {
            playerFragment.player.pause();
        } else {
            if (course != null && course.user_course_id != 0 && playerFragment.player != null && !playerFragment.player.isPlaying()) {
                CourseProgressCalculator.release();
            }
            if (resumePending) {
                resumePending = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CourseProgressCalculator.release();
    }


    public void cancelNotification() {
        notificationManager.cancel(18);
    }

    public void togglePlayback() {
        playerFragment.onPlayButtonClick();
    }

    private static RemoteViews notificationViews;          //自定义通知栏

    /**
     * Fills the audio panel: title, zeroed times, speed controls (API 23 and above only), seek
     * handling, and a two-page info pager with dot indicators.
     */
    private void initPlaybackViews() {

        tvCourseTitle.setText(course.course_name);
        tvTotalTime.setText("00:00");
        tvCurrentTime.setText("00:00");

        if (Build.VERSION.SDK_INT >= 23) {
            setupSpeedSelector();
        } else {
            playerFragment.setViewVisible(llMultiple, false);
            playerFragment.setViewVisible(tvMultiple, false);
        }

        // 拖动结束后跳转到对应进度，未在播放时开始播放
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress = musicSeekBar.getProgress();
                if (course.user_course_id != 0) {
                    if (playerFragment.player != null) {
                        // The player receives the bar position times 1000: progress 90 gives
                        // 90000. Playback starts if it was paused.
                        playerFragment.player.setPlayerProgress(progress * 1000);
                        if (!playerFragment.player.isPlaying()) {
                            playerFragment.onPlayButtonClick();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        // The adapter gets the current scoIndex, so it must be built after locateCurrentSco.
        CourseAudioPagerAdapter adapter = new CourseAudioPagerAdapter(getSupportFragmentManager(), course, scoIndex);
        audioPage.setOffscreenPageLimit(adapter.getCount());
        audioPage.setAdapter(adapter);
        audioPage.setPageTransformer(true, new SlidePageTransformer());
        initIndicatorDots();

        // Page 0 starts selected, so its dot starts lit.
        mLinearLayout.getChildAt(0).setEnabled(true);
        audioPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the dot for the selected page stays enabled; getChildAt(position) expects
                // one dot per page, and initIndicatorDots creates two.
                for (int i = 0, size = mLinearLayout.getChildCount(); i < size; i++) {
                    mLinearLayout.getChildAt(i).setEnabled(false);
                }
                // 再设置位置
                mLinearLayout.getChildAt(position).setEnabled(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void setupSpeedSelector() {
        speedLabels = Arrays.asList(speedOptions);
        tvMultiple.setText(speedOptions[speedIndex]);

        createSpeedPopup();

    }

    /**
     * Selecting an item stores its index, updates the label and applies the matching speed: index
     * 0 gives "1.5X" and 1.5f.
     */
    void createSpeedPopup() {
        ListPopupWindow.ItemSelectListener lsr = new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                speedIndex = index;
                tvMultiple.setText(speedOptions[index]);
                playerFragment.setPlaybackSpeed(speedValues[index]);
            }
        };
        speedPopup = new ListPopupWindow(this, speedLabels, tvMultiple, lsr);
    }


    /**
     * Only stores the index and updates the label; playback speed is left unchanged. The index
     * must be 0 to 3.
     */
    public void setSpeedIndex(int speedIndex) {
        this.speedIndex = speedIndex;
        tvMultiple.setText(speedOptions[this.speedIndex]);

    }

    public int getSpeedIndex(){
        return speedIndex;
    }


    /**
     * Toggles playback only when the course is joined and the player is playing, so its only
     * effect is a pause.
     */
    public void skipPrevious() {
        if (course.user_course_id != 0) {
            if (playerFragment.player != null && playerFragment.player.isPlaying()) {
                togglePlayback();
            }
        }

    }

    /**
     * While playing the button shows the pause image; the state is also posted as a sticky
     * FlagEvent.
     */
    public void updatePlayIcon(boolean play) {
        if (play) {
            ivPlayOrPause.setImageResource(R.mipmap.audio_pause);
        } else {
            ivPlayOrPause.setImageResource(R.mipmap.audio_play);
        }
        EventBusUtils.bus.postSticky(new EventTypes.FlagEvent(play));

    }

    /**
     * max is set before progress because SeekBar clamps progress to its current max.
     */
    public void updateProgress(String currentTime, String totaltime, int max, int progress) {
        tvCurrentTime.setText(currentTime);
        tvTotalTime.setText(totaltime);
        musicSeekBar.setMax(max);
        musicSeekBar.setProgress(progress);
    }

    /**
     * Does nothing while notificationViews is null.
     */
    public void updateNotificationPlayIcon(boolean flag) {
        if (notificationViews != null) {
            if (flag) {
                notificationViews.setImageViewResource(R.id.iv_audio_play, R.mipmap.audio_pause_notification);
            } else {
                notificationViews.setImageViewResource(R.id.iv_audio_play, R.mipmap.audio_play_notification);
            }
        }
    }


    /**
     * Builds two 15 by 15 pixel dots, each after the first 18 pixels from the previous one, all
     * initially disabled.
     */
    private void initIndicatorDots() {
        mLinearLayout.removeAllViews();

        int len = 2;
        View v;
        for (int i = 0; i < len; i++) {
            v = new View(this);
            v.setBackgroundResource(R.drawable.viewpage_indicator);
            v.setEnabled(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15,
                    15);
            if (i != 0) {
                layoutParams.leftMargin = 18;
            }

            mLinearLayout.addView(v, layoutParams);
        }
    }


    /**
     * Handles "intent_action" broadcasts whose ButtonId is 1 (previous), 2 (toggle) or 3 (next);
     * activity must be set before a broadcast arrives. Previous and next show the pause icon,
     * while toggle reads the player state after the switch.
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {

        CourseDetailActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("intent_action")) {
                int buttonId = intent.getIntExtra("ButtonId", 0);
                switch (buttonId) {
                    case 1:
                        activity.playerFragment.playPrevious();
                        activity.updateNotificationPlayIcon(true);
                        break;
                    case 2:
                        activity.togglePlayback();
                        activity.updateNotificationPlayIcon(activity.playerFragment.player.isPlaying());
                        break;
                    case 3:
                        activity.playerFragment.playNext();
                        activity.updateNotificationPlayIcon(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
