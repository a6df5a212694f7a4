/*
 * Lists the user's notes on one course and lets them be added, edited and deleted. The course id
 * from the category_id extra is kept in courseId for every request. The list comes under request
 * code 4097 and a delete under 4098, after which the list is asked for again. Adding and editing
 * both open EvaluateOrNoteActivity. This screen is registered on the event bus and reloads
 * whenever a LoadEvent arrives on the main thread.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JNoteBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notes of the toolbox's course (extras category_id, moduleName): tv_right adds one,
 * a note can be changed or, after a confirm, deleted; the list reloads on a LoadEvent.
 */
public class NoteActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String courseId;
    /**
     * Starts as the adapter's backing list. onNetSuccess replaces it and hands the same list to
     * the adapter, so the click handler's position lookup reads the rows on screen.
     */
    private List<JNoteBean.NoteBean> notes = new ArrayList<>();
    private BaseQuickAdapter<JNoteBean.NoteBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        courseId = getIntent().getStringExtra("category_id");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tv_add_note);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JNoteBean.NoteBean, BaseViewHolder>(R.layout.item_note, notes) {
            @Override
            protected void convert(BaseViewHolder helper, JNoteBean.NoteBean item) {
                helper.setText(R.id.tv_content, item.notes);
                helper.setText(R.id.tv_time, item.create_time);
                // Only these two child views report taps, and the listener below splits them by
                // view id.
                helper.addOnClickListener(R.id.iv_modify).addOnClickListener(R.id.iv_del);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child tap that is not iv_modify is taken as the delete icon, since only
                // these two are registered.
                final JNoteBean.NoteBean note = notes.get(position);
                if (view.getId() == R.id.iv_modify) {
                    write(note);
                } else {
                    confirm(R.string.hint_delete_note, new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after the user confirms. The row is not removed locally;
                            // the 4098 reply triggers a fresh list request in onNetSuccess.
                            NetworkClient.getInstance().post(4098, RequestFactory.createCourseNoteIdParams(interfacesBean.course_note_delete, courseId, note.id), NoteActivity.this);
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Registered after the adapter exists, so a LoadEvent always has a list to reload into.
        EventBusUtils.register(this);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // Asks for page "1" only, with an empty last argument.
        NetworkClient.getInstance().post(4097, RequestFactory.createCoursePageParams(interfacesBean.course_note_list, courseId, "1", ""), this);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        write(null);
    }

    /**
     * Opens the note (null: a new one) to write.
     */
    void write(JNoteBean.NoteBean note) {
        Intent intent = new Intent(this, EvaluateOrNoteActivity.class);
        intent.putExtra("type", 0x1001);
        intent.putExtra("course_id", courseId);
        // An empty note_id and empty notes mark a new note; otherwise the note's id and text are
        // passed so the editor starts from them.
        intent.putExtra("note_id", note == null ? "" : note.id);
        intent.putExtra("notes", note == null ? "" : note.notes);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsLoad(EventTypes.LoadEvent event) {
        initRetrievingData();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // A delete reply carries no list, so it only triggers a new list request.
        if (result.requestCode == 4098) {
            initRetrievingData();
            return;
        }
        // Expects a parsable body with a note list. An empty one leaves the rows cleared and shows
        // the empty view.
        notes = JsonUtil.getGson().fromJson(result.body, JNoteBean.class).note;
        adapter.setNewData(notes);
        if (notes.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showListError(error);
    }
}
