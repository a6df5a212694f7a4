/*
 * Sets up the signed-in user's home screen. initViewData resumes push delivery, points LitePal at
 * a per-user database and sends two requests, then builds five bottom tabs and opens the middle
 * one. The fragment, icon and title arrays run in parallel, so entry i of each describes the same
 * tab. onNetSuccess stores the interface configuration and turns the returned class list into push
 * tags. EventBus int events switch tabs and set the static trainingTabVisible flag.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ClassResourceBean;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.DownloadCourse;
import com.callerix.cloudclassroom_samr.bean.DownloadSortBean;
import com.callerix.cloudclassroom_samr.bean.JClazzBean;
import com.callerix.cloudclassroom_samr.bean.JsonResourceBean;
import com.callerix.cloudclassroom_samr.bean.ResourceDownload;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.bean.ScormStudy;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;
import com.callerix.cloudclassroom_samr.fragment.CategoryObjectFragment;
import com.callerix.cloudclassroom_samr.fragment.CpcFragment;
import com.callerix.cloudclassroom_samr.fragment.FaceTrainingFragment;
import com.callerix.cloudclassroom_samr.fragment.MyLearnFragment;
import com.callerix.cloudclassroom_samr.fragment.SuperviseFragment;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.LogUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class MainActivity extends BaseActivity {


    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;

   /**
    * Set only by onEvsHomeBannerClazz, just before it shows tab 4: value 4 clears it and value 3
    * sets it. Being static, it is shared by every instance of this activity.
    */
   public static  boolean trainingTabVisible=true;
    //定义数组来存放Fragment界面
    private Class tabFragments[] = {
            CpcFragment.class,
            SuperviseFragment.class,
            MyLearnFragment.class,
            CategoryObjectFragment.class,
            FaceTrainingFragment.class,
    };
    //底部选项卡的标题文字
    private String tabTitles[];
    //选项卡下自定义区域的图片
    private int tabIcons[] = {
            R.drawable.tab_cpc,
            R.drawable.tab_law,
            R.drawable.tab_learning,
            R.drawable.tab_category,

            R.drawable.tab_training,
    };
    /**
     * Sequence number passed to JPushInterface.setTags with each tag update made in onNetSuccess.
     */
    private int pushSequence = 19088743;

    @Override
    public void initViewData() {
        // Registration comes first so that the @Subscribe handler below receives tab-switch events
        // for this instance.
        EventBusUtils.register(this);
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        Log.e("registrationID", "registrationID=" + JPushInterface.getRegistrationID(this));
        LogUtil.log("极光=" + JPushInterface.getRegistrationID(this));
        // The database name is the user id plus "_DB", at version 7, so each user gets separate
        // tables. Each model class must be added before LitePal.use, which makes this database the
        // target of later LitePal calls.
        LitePalDB db = new LitePalDB(MyApplication.getUserId() + "_DB", 7);
        db.addClassName(ScormBean.class.getName());
        db.addClassName(CourseBean.class.getName());
        db.addClassName(ScormStudy.class.getName());
        db.addClassName(DownloadCourse.class.getName());
        db.addClassName(ResourceDownload.class.getName());
        db.addClassName(DownloadInfo.class.getName());
        db.addClassName(DownloadSortBean.class.getName());
        db.addClassName(ClassResourceBean.class.getName());
        db.addClassName(JsonResourceBean.Data.class.getName());
        db.addClassName(DownloadInfo.class.getName());
        LitePal.use(db);
        MyApplication application = MyApplication.instance;
        MyApplication.initDownloadDb();
        // 4369: interface configuration, 4370: class list used as push tags
        NetworkClient.getInstance().get(4369, RequestFactory.createUriParams("https://portal.example/mobile/tiger2017_samr.json"), this);
        // The class-list endpoint comes from the interfacesBean already loaded, not from the reply
        // to the request above, because this post does not wait for that reply.
        NetworkClient.getInstance().post(4370, RequestFactory.createTypeParams(interfacesBean.clazz, 0, ""), this);
        // tabTitles stays null until this assignment, so setupTabs and createTabIndicator can only
        // run after it.
        tabTitles = new  String[] {
                getResources().getString(R.string.tab_cpc),
                getResources().getString(R.string.tab_law),
                getResources().getString(R.string.tab_learn),

                getResources().getString(R.string.tab_category),
                getResources().getString(R.string.tab_training),
        };
        setupTabs(tabTitles);
        // Index 2 is MyLearnFragment, so the learning tab opens first; this needs the tabs that
        // setupTabs has just added.
        mTabHost.setCurrentTab(2);
        // With no network, the downloads screen opens on top of the tabs.
        if(!NetworkClient.isNetworkAvailable()){
            startActivity(new Intent(this,DownloadManageActivity.class));
        }

    }


    /**
     * Rebuilds the tab host from scratch: removeAllViews drops the old indicators, then setup
     * binds the host to the fragment manager and the realtabcontent container. The loop count
     * comes from the tabTitles field, while the tags come from the parameter; initViewData passes
     * the field itself, so the two match.
     */
    private void setupTabs(String[] tabTitles) {
        mTabHost.removeAllViews();
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        //获取每个标签页标题的个数（即获取定义的数组Titles的长度）
        int count = this.tabTitles.length;

        // Tab i shows tabFragments[i], created with no arguments, and its title doubles as the
        // tab's tag.
        for (int i = 0; i < count; i++) {
            //为每一个标签页设置布局文件
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitles[i]).setIndicator(createTabIndicator(i));
            //将Fragment界面加入到FragmentTabHost中
            mTabHost.addTab(tabSpec, tabFragments[i], null);
        }
    }

    /**
     * 创建标签面板
     */
    private View createTabIndicator(int index) {
        //引入自定义的标签页样式的布局
        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        // The icon and the title use the same index, so tabIcons and tabTitles must stay in step;
        // an index past either array throws.
        ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tv = (TextView) view.findViewById(R.id.tv_icon);
        iv.setImageResource(tabIcons[index]);
        tv.setText(tabTitles[index]);
        return view;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        if (result.requestCode == 4369) {
            // An empty body leaves the previously stored "interfaceJson" in place.
            if (!TextUtils.isEmpty(result.body)) {
                sharedPreUtil.put("interfaceJson", result.body);
            }
        } else if (result.requestCode == 4370) {
            List<ClazzBean> clazz = JsonUtil.getGson().fromJson(result.body, JClazzBean.class).clazz;
            // A reply without the class list leaves the tags as they are.
            if (clazz == null) {
                return;
            }
            // The set drops repeated class_uuid values, so classes with uuids a, b, a give the
            // tags {a, b}.
            HashSet<String> mTags = new HashSet<>();
            for (ClazzBean bean : clazz) {
                mTags.add(bean.class_uuid);
            }
            //add tags
            JPushInterface.setTags(this, pushSequence, mTags);
        }
    }


    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
    }

    /**
     * Runs on the main thread because it changes the current tab. Value 4 clears
     * trainingTabVisible and shows tab 4 (FaceTrainingFragment). Value 3 sets the flag and shows
     * the same tab. Value 5 shows tab 3 (CategoryObjectFragment), and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsHomeBannerClazz(EventTypes.IntEvent event){
        if (event.value == 4){
            trainingTabVisible=false;
            mTabHost.setCurrentTab(4);
        }else if (event.value == 3){
            trainingTabVisible=true;
            mTabHost.setCurrentTab(4);
        }else if(event.value == 5){
            mTabHost.setCurrentTab(3);
        }

    }
}
