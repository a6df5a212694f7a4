/*
 * Shows a three-column grid of tools for a class, course or training and opens the screen that
 * each tool type maps to. Which subject applies comes from the type field, set by the constructor
 * or, when arguments exist, by their "type" entry in onAttach. The subject bean arrives through
 * sticky EventBus events; each event stores its bean and calls loadToolbox, and onResume and a tap
 * on the hint also reload. A response replaces the adapter's list, and a tap on a cell builds an
 * Intent carrying the subject, its id and the tool.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.bean.JTrainingBean;
import com.callerix.cloudclassroom_samr.ui.BaseWebActivity;
import com.callerix.cloudclassroom_samr.ui.CertificateActivity;
import com.callerix.cloudclassroom_samr.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_samr.ui.DiscussActivity;
import com.callerix.cloudclassroom_samr.ui.DiscussionActivity;
import com.callerix.cloudclassroom_samr.ui.EvaluateActivity;
import com.callerix.cloudclassroom_samr.ui.LearnStuationActivity;
import com.callerix.cloudclassroom_samr.ui.NoteActivity;
import com.callerix.cloudclassroom_samr.ui.PhotoActivity;
import com.callerix.cloudclassroom_samr.ui.QuestionListActivity;
import com.callerix.cloudclassroom_samr.ui.ResourceAActivity;
import com.callerix.cloudclassroom_samr.ui.ScannerActivity;
import com.callerix.cloudclassroom_samr.ui.ScheduleActivity;
import com.callerix.cloudclassroom_samr.ui.StudentListActivity;
import com.callerix.cloudclassroom_samr.ui.TaskActivity;
import com.callerix.cloudclassroom_samr.ui.TeacherListActivity;
import com.callerix.cloudclassroom_samr.util.ImageUtil.ImageLoader;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;

@SuppressLint("ValidFragment")
public class BoxFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CourseBean courseBean;
    private ClazzBean classBean;
    private JTrainingBean.TrainingBean trainingBean;
    private BaseQuickAdapter<JBoxBean.BoxBean, BaseViewHolder> adapter;
    /**
     * Backs the adapter until the first response replaces it with the parsed list.
     */
    private List<JBoxBean.BoxBean> boxes = new ArrayList<>();
    /**
     * Chooses which subject bean loadToolbox and the click handler use; it is 0 when neither the
     * constructor nor the arguments set it.
     */
    private int type;


    public BoxFragment() {
    }


    public BoxFragment(int type) {
        this.type = type;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Arguments override a constructor value; a missing "type" entry reads as 0.
        Bundle arguments = getArguments();
        if(arguments != null){
            type = arguments.getInt("type");
            LogUtil.e("type==" + type);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; until a sticky event supplies a bean, loadToolbox sends
        // nothing.
        loadToolbox();
    }

    @Override
    public void initViewData() {
        // Registering delivers any stored sticky events right away, so loadToolbox may run before
        // initRecycler creates the adapter. release unregisters this fragment again.
        EventBusUtils.register(this);
        initRecycler();
    }

    void initRecycler() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new BaseQuickAdapter<JBoxBean.BoxBean, BaseViewHolder>(R.layout.item_box, boxes) {
            @Override
            protected void convert(BaseViewHolder helper, JBoxBean.BoxBean item) {
                // Only the item_view child reports clicks, and the child-click listener below
                // handles them.
                helper.addOnClickListener(R.id.item_view);
                helper.setText(R.id.tv_iv_name, item.tool_name);
                ImageView imageView = helper.getView(R.id.iv_bg);
                ImageLoader.loadImage(item.tool_logo, imageView, R.mipmap.toolbox, R.mipmap.toolbox);
            }
        };
        adapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Course mode assumes the host is CourseDetailActivity and calls it before any
                // navigation.
                if(type == 1){
                    ((CourseDetailActivity)(getActivity())).cancelNotification();
                    ((CourseDetailActivity)(getActivity())).skipPrevious();
                }
                Intent intent = new Intent();
                // The bean for the current type must be set, because its id is read directly. The
                // course id is turned into text, so a course_id of 42 is sent as "42".
                if (type ==0) {
                    intent.putExtra("classbean", classBean);
                    intent.putExtra("category_id",classBean.id);
                }
                else if(type == 2){
                    intent.putExtra("trainingBean", trainingBean);
                    intent.putExtra("category_id",trainingBean.training_id);
                }
                else {
                    intent.putExtra("coursebean", courseBean);
                    intent.putExtra("category_id",courseBean.course_id+"");
                }

                JBoxBean.BoxBean boxBean = (JBoxBean.BoxBean) adapter.getItem(position);
                intent.putExtra("box", boxBean);
                intent.putExtra("moduleName", boxBean.tool_name);

                intent.putExtra("categoryType", type);   //1:课程  0：班级 2：培训
                // Most tool types just pick the target activity and fall through to the shared
                // startActivity below; types 3, 12 and 20 return early instead.
                switch (boxBean.tool_type) {
                    case 1://讨论类的处理
                        intent.setClass(view.getContext(), DiscussionActivity.class);
                        break;
                    case 2://问卷类的处理
                        intent.setClass(view.getContext(), QuestionListActivity.class);
                        break;
                    case 3:
                        // Shows the waiting dialog only when the network is up, and opens nothing;
                        // the dialog closes on the next network result.
                        if (NetworkClient.isNetworkAvailable()) {
                            showWaitingDialog();
                        }
                        return;
                    case 4://课件类的处理
                        intent.setClass(view.getContext(), ResourceAActivity.class);
                        break;
                    case 5://相册类的处理
                        intent.setClass(view.getContext(), PhotoActivity.class);
                        break;
                    case 12://扫码类的处理
                    case 20:
                        // Both scanner types pass classBean whatever the current type, and start
                        // their screen themselves.
                        ScannerActivity.start(view.getContext(), boxBean.tool_name, 1, classBean,boxBean);
                        return;
                    case 6://任务类的处理
                        intent.setClass(view.getContext(), TaskActivity.class);
                        break;
                    case 18:
                        intent.setClass(view.getContext(), DiscussActivity.class);
                        break;
                    case 17://笔记的处理
                        intent.setClass(view.getContext(), NoteActivity.class);
                        break;
                    case 10: //学员列表
                        intent.setClass(view.getContext(), StudentListActivity.class);
                        break;
                    case 11:// 教师列表
                        intent.setClass(view.getContext(), TeacherListActivity.class);
                        break;
                    case 8://证书
                        intent.setClass(view.getContext(), CertificateActivity.class);
                        break;
                    case 16:
                        intent.setClass(view.getContext(), EvaluateActivity.class);
                        break;
                    case 9:
                        intent.setClass(view.getContext(), ScheduleActivity.class);
                        break;
                    case 21:
                        intent.setClass(view.getContext(), LearnStuationActivity.class);
                        break;
                    default://跳转到WebActivity
                        // Unlisted types open a web page from the tool's url. Example: tool_type
                        // 14 launches BaseWebActivity with the url, the title and type 2, as does
                        // type 7.
                        intent.setClass(view.getContext(), BaseWebActivity.class);
                        intent.putExtra("url", boxBean.tool_url);
                        intent.putExtra("title", boxBean.tool_name);
                        if (boxBean.tool_type == 14 || boxBean.tool_type == 7) {
                            intent.putExtra("type", 2);
                        }
                        break;
                }
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onHintClick() {
        loadToolbox();
    }

    void loadToolbox() {
        // Class and training requests need a non-empty id, and course requests the course. All
        // use request code 4097 and a cache name built from the id, e.g.
        // "42_class_toolbox.json". Trainings also use the _course_toolbox suffix.
        if (type==0&&classBean!= null && classBean.id != null   && !classBean.id.isEmpty()) {
            NetworkClient.getInstance().post(
                    4097,
                    RequestFactory.createClassCourseParams(
                            interfaceBean.toolbox, classBean.id, "", (classBean.id) + "_class_toolbox.json"),
                    this);
        }else  if(type==1&&courseBean!=null){
            // The course sends its id in the second id slot with the first one empty, the reverse
            // of the class and training requests.
            NetworkClient.getInstance().post(
                    4097,
                    RequestFactory.createClassCourseParams(
                            interfaceBean.toolbox, "", courseBean.course_id + "", courseBean.course_id + "_course_toolbox.json"),
                    this);
        }
        // A separate if rather than else-if, but type holds a single value, so at most one request
        // goes out per call.
        if(type == 2&& trainingBean != null && trainingBean.training_id != null && !trainingBean.training_id.isEmpty()){
            NetworkClient.getInstance().post(
                    4097,
                    RequestFactory.createClassCourseParams(
                            interfaceBean.toolbox, trainingBean.training_id, "", (trainingBean.training_id) + "_course_toolbox.json"),
                    this);
        }
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        // super hides the hint. The old list, which the adapter held, is emptied before the field
        // points at the parsed list, and an empty toolbox then shows the no-data hint.
        super.onNetSuccess(result);
        dismWaitingDialog();
        JBoxBean boxBeans = JsonUtil.getGson().fromJson(result.body, JBoxBean.class);
        boxes.clear();
        boxes = boxBeans.toolbox;
        adapter.setNewData(boxes);
        if (boxes.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult result) {
        super.onNetError(result);
        dismWaitingDialog();
        // errorCode picks showHint's message: for example, 1 gives the no-network text and icon,
        // and codes outside 1 to 5 get the network-failure text.
        showHint(result.errorCode);
    }

    /**
     * Each handler stores its bean and reloads, but loadToolbox uses only the bean that matches
     * type. With type 0 and a class already stored, a CourseEvent just sends the class request
     * again.
     */
    @Subscribe(sticky = true)
    public void onEvsClassDetailData(EventTypes.ClazzEvent event) {
        classBean = event.clazz;
        loadToolbox();
    }

    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(EventTypes.CourseEvent event) {
        courseBean = event.course;
        loadToolbox();
    }

    @Subscribe(sticky = true)
    public void onEvsTrainingDetailData(EventTypes.TrainingEvent event) {
        trainingBean = event.training;
        loadToolbox();
    }
}
