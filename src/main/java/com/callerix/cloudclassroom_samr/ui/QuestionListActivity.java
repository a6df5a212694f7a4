/*
 * Lists the questions of a class's question-and-answer tool and lets the user ask or delete one.
 * The tool id is parsed from the box extra once and kept in toolId for every request. The list
 * comes under request code 4097, a new question goes out as 4098 and a delete as 4099, and those
 * two replies only trigger a fresh list request. Rows reuse the note row layout with its edit icon
 * hidden. Questions are typed into a dialog and checked for being empty before they are sent.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.bean.JQuestionBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a class's Q&A tool (extras box, moduleName): each with its state and the
 * teacher's answer; tv_right asks one (empty text is refused), one's own can be deleted after a
 * confirm.
 */
public class QuestionListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set in initViewData before the first request, and every request here depends on it.
     */
    private int toolId;
    private List<JQuestionBean.QuestionBean> questions = new ArrayList<>();
    private BaseQuickAdapter<JQuestionBean.QuestionBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        // A missing box extra or a non-numeric id throws here, before the list is built.
        toolId = Integer.parseInt(((JBoxBean.BoxBean) getIntent().getSerializableExtra("box")).id);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tv_ask);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // item_note is reused; its iv_modify is hidden per row below, and only iv_del reports
        // taps.
        adapter = new BaseQuickAdapter<JQuestionBean.QuestionBean, BaseViewHolder>(R.layout.item_note, questions) {
            @Override
            protected void convert(BaseViewHolder helper, JQuestionBean.QuestionBean item) {
                // The answer line is added only when is_answered is 1, and answer must then be
                // set. For example, asker "A" with question "Why?" and no answer shows "A：Why?".
                helper.setText(R.id.tv_content, item.question_user + "：" + item.question
                        + (item.is_answered == 1 ? "\n" + item.answer.realname + "：" + item.answer.content : ""));
                helper.setText(R.id.tv_time, item.post_time + "  " + item.is_answered_name);
                helper.setVisible(R.id.iv_modify, false);
                // The delete icon shows only for the asker; the two ids are compared as strings.
                helper.setVisible(R.id.iv_del, MyApplication.getUserId().equals(item.question_user_id));
                helper.addOnClickListener(R.id.iv_del);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final JQuestionBean.QuestionBean question = questions.get(position);
                // Only iv_del reports child taps, so every child tap is a delete, sent once the
                // user confirms.
                confirm(R.string.hint_delete_question, new Runnable() {
                    @Override
                    public void run() {
                        NetworkClient.getInstance().post(4099, RequestFactory.createQuestionParams(interfacesBean.toolbox_faq_delete, question.id, toolId), QuestionListActivity.this);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // Asks for the tool's list by its id alone, with no page argument.
        NetworkClient.getInstance().post(4097, RequestFactory.createToolIdParams(interfacesBean.toolbox_faq_list, toolId), this);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // A new EditText is built on each tap, so the dialog always starts blank.
        final EditText editText = new EditText(this);
        editText.setHint(R.string.hint_question);
        new AlertDialog.Builder(this).setTitle(R.string.tv_ask).setView(editText)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String question = editText.getText().toString();
                        // Only an exactly empty text is refused, and whitespace passes. The dialog
                        // closes either way, so after a refusal the user must tap ask again.
                        if (question.isEmpty()) {
                            ToastUtil.show(getString(R.string.hint_question));
                        } else {
                            // The typed text is passed as both the subject and the content of the
                            // create request.
                            NetworkClient.getInstance().post(4098, RequestFactory.createSubjectContentIntParams(interfacesBean.toolbox_faq_create, question, question, toolId), QuestionListActivity.this);
                        }
                    }
                }).setNegativeButton(R.string.btn_cancel, null).show();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Any reply other than 4097 is a create or delete that went through, so the list is
        // fetched again to show it.
        if (result.requestCode != 4097) {
            initRetrievingData();
            return;
        }
        // The field is replaced so the delete handler's position lookup reads the rows now shown.
        questions = JsonUtil.getGson().fromJson(result.body, JQuestionBean.class).question;
        adapter.setNewData(questions);
        if (questions.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showListError(error);
    }
}
