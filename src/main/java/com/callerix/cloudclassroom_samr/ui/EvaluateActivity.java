/*
 * Loads the comment list with request code 4097 and lets the user edit or delete their own
 * comments; a delete goes out as 4098. onNetSuccess tells the two apart: a 4098 reply just
 * reloads, and any other reply replaces evaluate and the shown list. evaluate is the last parsed
 * reply and holds the completion state and rating template that onViewClicked and write depend on,
 * so neither does anything useful until a list has loaded. A LoadEvent on the event bus,
 * registered in initViewData, triggers the same reload.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.EvaluateAdapter;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JEvaluateBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments on a course (extra coursebean, or the toolbox's category_id with categoryType 1)
 * or on a class or training (the toolbox's category_id, categoryType 0 or 2). The user's own
 * comment can be changed or, after a confirm, deleted; tv_right writes one, with ratings by item
 * where the server gives items, else as a like or dislike. The list reloads on a LoadEvent.
 */
public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String courseId;
    private boolean course;
    private JEvaluateBean evaluate;
    private List<JEvaluateBean.CommentBean> comments = new ArrayList<>();
    private EvaluateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        CourseBean courseBean = (CourseBean) getIntent().getSerializableExtra("coursebean");
        courseId = courseBean != null ? courseBean.course_id + "" : getIntent().getStringExtra("category_id");
        // This flag picks the list endpoint. A coursebean, or categoryType 1 (also the default
        // when the extra is absent), uses course_comment_list; categoryType 0 or 2 uses
        // toolbox_evaluate.
        course = courseBean != null || getIntent().getIntExtra("categoryType", 1) == 1;
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tv_write_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EvaluateAdapter(comments);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final JEvaluateBean.CommentBean comment = comments.get(position);
                // Child taps on other people's comments are ignored.
                if (comment.is_mine != 1) {
                    return;
                }
                // iv_modify edits the comment; any other child view that EvaluateAdapter registers
                // is taken as delete.
                if (view.getId() == R.id.iv_modify) {
                    write(comment);
                } else {
                    confirm(R.string.hint_delete_comment, new Runnable() {
                        @Override
                        public void run() {
                            NetworkClient.getInstance().post(4098, RequestFactory.createCommentParams(interfacesBean.course_comment_delete, courseId, comment.id), EvaluateActivity.this);
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);
        EventBusUtils.register(this);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        NetworkClient.getInstance().post(4097, RequestFactory.createCoursePageParams(course ? interfacesBean.course_comment_list : interfacesBean.toolbox_evaluate, courseId, "1", ""), this);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // Nothing happens until the first list reply has set evaluate.
        if (evaluate == null) {
            return;
        }
        // When is_completed is 0, the server's comment_message is shown instead of opening the
        // editor.
        if (evaluate.is_completed == 0) {
            ToastUtil.show(evaluate.comment_message);
        } else {
            write(null);
        }
    }

    /**
     * Opens the comment (null: a new one) to write.
     */
    void write(JEvaluateBean.CommentBean comment) {
        // An empty rating list in user_comment picks EvaluateOrNoteActivity, and a non-empty one
        // picks SubmitCommentActivity. evaluate must already be loaded.
        Intent intent = new Intent(this, evaluate.user_comment.rating.isEmpty() ? EvaluateOrNoteActivity.class : SubmitCommentActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("course_id", courseId);
        intent.putExtra("comment", comment);
        intent.putExtra("user_comment", evaluate.user_comment);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsLoad(EventTypes.LoadEvent event) {
        initRetrievingData();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // A successful delete only triggers a fresh list request; the list itself changes when
        // that reply arrives.
        if (result.requestCode == 4098) {
            initRetrievingData();
            return;
        }
        evaluate = JsonUtil.getGson().fromJson(result.body, JEvaluateBean.class);
        // comments is swapped for the parsed list, so the child-click handler indexes the same
        // data the adapter shows.
        comments = evaluate.comment;
        adapter.setNewData(comments);
        // An empty list shows the no-data view.
        if (comments.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // Errors from both the list request and the delete request end in the list error view.
        showListError(error);
    }
}
