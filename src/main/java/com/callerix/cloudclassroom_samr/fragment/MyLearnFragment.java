/*
 * Shows the learner's home screen: a header with the user's name and statistics, a three-column
 * grid of feature modules and an image banner, and sends taps on them to other screens. Each start
 * sizes the banner, builds the grid from resource arrays and posts a signed user-info request with
 * code 4097. The reply merges four fields into the shared application user, stores that user and
 * the raw reply in userInfo, and rebuilds the grid and banner. A banner item of type 5 posts a
 * second request, code 4098, whose reply opens the live page under the title that the click saved
 * in liveTitle. The header download link saves a certificate image to external storage and then
 * opens it.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JCpcBean;
import com.callerix.cloudclassroom_samr.bean.LiveRoomBean;
import com.callerix.cloudclassroom_samr.bean.UserBean;
import com.callerix.cloudclassroom_samr.ui.BaseWebActivity;
import com.callerix.cloudclassroom_samr.ui.CertificatePeriodActivity;
import com.callerix.cloudclassroom_samr.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_samr.ui.ClazzListActivity;
import com.callerix.cloudclassroom_samr.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_samr.ui.CourseListActivity;
import com.callerix.cloudclassroom_samr.ui.DownloadManageActivity;
import com.callerix.cloudclassroom_samr.ui.HomeSubjectActivity;
import com.callerix.cloudclassroom_samr.ui.LearnRecordActivity;
import com.callerix.cloudclassroom_samr.ui.PersonalInfoActivity;
import com.callerix.cloudclassroom_samr.ui.ScannerActivity;
import com.callerix.cloudclassroom_samr.ui.SetActivity;
import com.callerix.cloudclassroom_samr.util.ImageUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.UrlUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyLearnFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.cl_top)
    LinearLayout clTop;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Replaced by a new adapter on every initModuleList call, so the item click listener is
     * attached again each time.
     */
    BaseQuickAdapter<ModuleItem, BaseViewHolder> moduleAdapter;
    /**
     * The one list instance handed to the adapter; initModules empties and refills it in place
     * rather than replacing it.
     */
    private List<ModuleItem> moduleItems = new ArrayList<>();
    /**
     * Null until the first 4097 reply arrives; the download click checks for that, and the banner
     * reads it when it is built and clicked.
     */
    UserBean user;

    /**
     * Written by a type-5 banner click just before the live-room request, and read later when the
     * 4098 reply opens the page.
     */
    private String liveTitle = "";//直播标题


    @Override
    public void onStart() {
        super.onStart();
        // Height keeps a 880:337 aspect ratio; multiplying before the integer division keeps the
        // result precise, e.g. width 1080 gives 1080 * 337 / 880 = 413 px.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth() * 337 / 880));
        // The grid is built at once from the cached application user, so it shows before the
        // reply; the reply builds it a second time.
        loadUserInfo();
        initModules();
    }

    @Override
    public void initViewData() {
    }

    void loadUserInfo() {
        // Code 4097 is how onNetSuccess tells this reply apart; the fragment itself is passed as
        // the callback.
        NetworkClient.getInstance().post(4097, RequestFactory.createSignedParams(interfaceBean.user_info), this);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {
            case 4097:
                user = JsonUtil.getGson().fromJson(result.body, UserBean.class);
                // Only these four fields are copied into the application-wide user; the other
                // fields kept there, such as realname, are left as they were.
                MyApplication.getUserBean().ask_period = user.ask_period;
                MyApplication.getUserBean().completed_period = user.completed_period;
                MyApplication.getUserBean().user_statistics = user.user_statistics;
                MyApplication.getUserBean().certificate_period_url = user.certificate_period_url;
                // The merged application user is stored under "userbean" and this reply on its own
                // under "mylearn_info".
                String journal = JsonUtil.getGson().toJson(MyApplication.getUserBean());
                userInfo.put("userbean", journal);
                userInfo.put("mylearn_info", JsonUtil.getGson().toJson(user));
                // The statistics text carries HTML markup, which Html.fromHtml turns into styled
                // text.
                tvUserInfo.setText(Html.fromHtml(user.user_statistics.isEmpty() ? "" : user.user_statistics));

                // Run again now that user is set, because initBanner takes its images and click
                // targets from user.recommend_big.
                initModules();
                initBanner();
                break;
            case 4098:
                LiveRoomBean liveRoomBean = JsonUtil.getGson().fromJson(result.body, LiveRoomBean.class);
                // A live_status of 0 only shows the server's message; any other value opens the
                // live URL in the web screen.
                if (liveRoomBean.live_status == 0) {
                    ToastUtil.show(liveRoomBean.live_message);
                } else {
                    Intent intent = new Intent(activity, BaseWebActivity.class);
                    intent.putExtra("url", liveRoomBean.live_url);
                    intent.putExtra("title", liveTitle);
                    activity.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult result) {
        super.onNetError(result);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mylearn;
    }

    /**
     * Builds one item per index from three parallel resource arrays: title gives the label,
     * item_image the icon and ids the value that picks the branch in the click switch. The loop
     * runs to title.length, so ids and item_image need at least that many entries or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    void initModules() {
        //加载模块
        ivBack.setImageResource(R.mipmap.iv_scan);
        // ivBack gets a scan icon because a click on iv_back opens the scanner, not a back action.
        tvTitleBar.setText(R.string.tab_learn);
        tvUsername.setText(MyApplication.getUserBean().realname);

        String[] title = getResources().getStringArray(R.array.title);
        // Resource IDs are copied out before recycle, since the TypedArray must not be read after
        // it is recycled; an entry that is not a resource gives 0.
        TypedArray array = getResources().obtainTypedArray(R.array.item_image);
        int len = array.length();
        int[] iconArray = new int[len];
        for (int i = 0; i < len; i++) {
            iconArray[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        int[] ids = getResources().getIntArray(R.array.ids);
        // Empties the list in place so the adapter's reference stays valid.
        moduleItems.removeAll(moduleItems);
        for (int i = 0; i < title.length; i++) {
            ModuleItem item = new ModuleItem();
            item.title = title[i];
            item.type = ids[i];
            item.iconRes = iconArray[i];
            moduleItems.add(item);
        }
        initModuleList();
    }


    void initModuleList() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        moduleAdapter = new BaseQuickAdapter<ModuleItem, BaseViewHolder>(R.layout.item_module, moduleItems) {
            @Override
            protected void convert(BaseViewHolder helper, ModuleItem item) {
                helper.setText(R.id.tv_iv_name, item.title);
                ImageView iv = helper.getView(R.id.iv_bg);
                // The toolbox image is used both as the placeholder and when loading fails.
                ImageUtil.ImageLoader.loadImage(item.iconRes, iv, R.mipmap.toolbox, R.mipmap.toolbox);
            }
        };
        moduleAdapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(moduleAdapter);

        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                ModuleItem item = (ModuleItem) adapter.getItem(position);
                // The type comes from the ids resource array. Types 1 and 2 open the same class
                // list and differ only in clazzType 0 or 1, type 3 posts an IntEvent(3) on the
                // event bus instead of opening a screen, and a value outside 0 to 9 does nothing.
                switch (item.type) {
                    case 0:
                        CourseListActivity.startOptional(activity, item.title, true, null);
                        break;
                    case 1:
                        intent.setClass(view.getContext(), ClazzListActivity.class);
                        intent.putExtra("clazzName", item.title);
                        intent.putExtra("clazzType", 0);
                        view.getContext().startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(view.getContext(), ClazzListActivity.class);
                        intent.putExtra("clazzName", item.title);
                        intent.putExtra("clazzType", 1);
                        view.getContext().startActivity(intent);
                        break;
                    case 3:
                        EventBusUtils.bus.post(new EventTypes.IntEvent(3));
                        break;
                    case 4:
                        intent.setClass(activity, LearnRecordActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        CourseListActivity.startWithType(activity, item.title, 107, null);
                        break;
                    case 6:
                        intent.setClass(activity, BaseWebActivity.class);
                        // The user id is appended after "?", which expects the evaluation URL to
                        // carry no query string of its own.
                        intent.putExtra("url", interfaceBean.evaluation + "?user_id=" + MyApplication.getUserId());
                        intent.putExtra("title", item.title);
                        startActivity(intent);
                        break;
                    case 7:
                        intent.setClass(activity, BaseWebActivity.class);
                        intent.putExtra("url", interfaceBean.exam_user_list + "?user_id=" + MyApplication.getUserId());
                        intent.putExtra("title", item.title);
                        // Only the exam list passes the extra type of -1 to the web screen.
                        intent.putExtra("type", -1);
                        startActivity(intent);
                        break;
                    case 8:
                        intent.setClass(activity, DownloadManageActivity.class);
                        startActivity(intent);
                        break;
                    case 9:
                        intent.setClass(activity, SetActivity.class);
                        startActivity(intent);
                        break;
                }

            }
        });
    }

    /**
     * One handler serves the header, the scan icon and the download link, switching on view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_down, R.id.cl_top})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.cl_top:
                intent.setClass(activity, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                ScannerActivity.start(activity, activity.getString(R.string.scanner_login), 0);
                break;
            case R.id.tv_down:
                // Returns silently before the first user-info reply or when there is no
                // certificate URL, so no dialog is shown.
                if (user == null || TextUtils.isEmpty(user.certificate_period_url)) {
                    return;
                }
                // The millisecond timestamp prefix gives each download a new file name, so a
                // repeated download does not overwrite an earlier file.
                String name = System.currentTimeMillis() + "xszm.png";
                final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name;
                getWaitingDialog().setMessage("下载中");
                showWaitingDialog();
                RequestParams params = RequestFactory.createBaseParams();
                params.setUri(UrlUtil.getFullUrl(user.certificate_period_url));
                params.setSaveFilePath(savePath);
                // The waiting dialog shown above is closed only in onFinished; onSuccess and
                // onError handle only the result.
                NetworkClient.getInstance().getHttpManager().get(params, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        //通知系统扫描新文件
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File file = new File(savePath);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        activity.sendBroadcast(mediaScanIntent);
                        // The toast shows the full saved path after the hint text.
                        Toast.makeText(activity, activity.getString(R.string.hint_save_file) + savePath, Toast.LENGTH_SHORT).show();

                        //下载完成，打开证明界面
                        Intent proofIntent = new Intent(activity, CertificatePeriodActivity.class);
                        proofIntent.putExtra("title", "学时证明");
                        proofIntent.putExtra("path", savePath);
                        proofIntent.putExtra("url", user.certificate_period_url);
                        activity.startActivity(proofIntent);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failed download only shows a long toast; no screen is opened.
                        ToastUtil.show("下载失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        dismWaitingDialog();
                    }

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }
                });


                break;
        }
    }

    /**
     * Builds the image list from recommend_big in order, so banner position i is index i in
     * recommend_big, which the click listener relies on.
     */
    void initBanner() {
        List<String> urlList = new ArrayList<>();

        banner.setImageLoader(new ImageUtil.ImageLoader()).setBannerStyle(1);
        urlList.clear();
        // With no recommendations the list stays empty and the banner starts with no images.
        if (user != null && user.recommend_big.size() > 0) {
            for (JCpcBean.RecommendBigBean bean : user.recommend_big) {
                urlList.add(bean.logo);
            }
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes recommend_big directly, so it matches the image order built
                // above.
                JCpcBean.RecommendBigBean bean = user.recommend_big.get(position);
                switch (bean.type) {
                    case 1:
                        // Type 1 parses param as an int; a non-numeric param throws
                        // NumberFormatException.
                        CourseDetailActivity.startById(activity, Integer.parseInt(bean.param));
                        break;
                    case 2:
                        // Type 2 opens the course list with type 8, the category name as title and
                        // param as the filter.
                        CourseListActivity.startWithType(activity, bean.category_name, 8, bean.param);
                        break;
                    case 3:
                        Intent intent = new Intent(activity, BaseWebActivity.class);
                        intent.putExtra("url", bean.url);
                        intent.putExtra("title", MyApplication.getResString(R.string.tv_html));
                        activity.startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(activity, ClassDetailActivity.class);
                        intent.putExtra("class_id", bean.param);
                        intent.putExtra("title", bean.category_name);
                        activity.startActivity(intent);
                        break;
                    case 5:
                        // The title is saved before the request because the reply arrives later in
                        // onNetSuccess; a null or empty name becomes "".
                        liveTitle = !TextUtils.isEmpty(bean.category_name) ? bean.category_name : "";
                        requestLiveRoom(bean.param);
                        break;
                    case 6:
                        intent = new Intent(activity, HomeSubjectActivity.class);
                        intent.putExtra("subject_id", bean.param);
                        // A null or empty category name falls back to the generic subject title
                        // string.
                        intent.putExtra("subject_name", bean.category_name == null || bean.category_name.isEmpty() ? MyApplication.getResString(R.string.title_subject) : bean.category_name);
                        activity.startActivity(intent);
                        break;
                }
            }
        });


        banner.setImages(urlList).start();

    }

    /**
     * Sends the banner's param through createCourseIdParams under code 4098; the reply is handled
     * in onNetSuccess.
     */
    void requestLiveRoom(String param) {
        NetworkClient.getInstance().post(4098, RequestFactory.createCourseIdParams(interfaceBean.live_room, param), this);
    }

    /**
     * type holds a value from the ids array and chooses the click branch; iconRes is the drawable
     * resource loaded into the grid cell.
     */
    public class ModuleItem {
        public int iconRes;
        public String title;
        public int type;
    }


}
