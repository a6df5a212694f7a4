/*
 * Lets the user write either a course note or a course evaluation on one screen, chosen by the
 * "type" extra read in initViewData. In note mode the ivZan and ivCai controls are hidden, and the
 * text goes to the note-update interface with the course and note ids. Otherwise ivZan or ivCai
 * sets likeState, which is sent with the text to the comment interface. A watcher keeps the
 * remaining-characters label in step with the text, submit refuses empty text, and any server
 * reply shows its message and closes the screen.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.BaseBean;
import com.callerix.cloudclassroom_samr.bean.JEvaluateBean;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;

import org.xutils.http.RequestParams;

/**
 * 评价或笔记
 */

public class EvaluateOrNoteActivity extends BaseActivity {


    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.iv_cai)
    ImageView ivCai;
    @BindView(R.id.ll_pj)
    LinearLayout llPj;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_hint_num)
    TextView tvHintNum;
    @BindView(R.id.t_view)
    View tView;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_cai)
    TextView tvCai;

    /**
     * Compared against 0x1001 in initViewData and on submit; a missing "type" extra defaults to
     * 0x1001, so the screen then opens as the note editor.
     */
    private int pageType;// 0x1001笔记，其他为评价
    private String courseId = "";
    private String noteId = "";
    private String noteText = "";
    /**
     * Static, so the value is shared by every instance of this activity and outlives it;
     * evaluation mode sets it afresh through selectZan in initViewData, and submit sends it as the
     * rating.
     */
    private static int likeState = 0;  //0未评价1赞2踩
    /**
     * Earlier comment passed in as a Serializable extra; when null, the evaluation starts empty
     * with ivZan selected.
     */
    JEvaluateBean.CommentBean comment = null;


    @Override
    public void initViewData() {
        pageType = getIntent().getIntExtra("type", 0x1001);
        courseId = getIntent().getStringExtra("course_id");
        noteId = getIntent().getStringExtra("note_id");
        noteText = getIntent().getStringExtra("notes");
        comment = (JEvaluateBean.CommentBean) getIntent().getSerializableExtra("comment");
        if (pageType == 0x1001) {/// 编辑笔记
            ivCai.setVisibility(View.GONE);
            ivZan.setVisibility(View.GONE);
            tvCai.setVisibility(View.GONE);
            tvZan.setVisibility(View.GONE);
            etContent.setHint(R.string.tv_hint_note);
            if (!TextUtils.isEmpty(noteText)) {
                etContent.setText(noteText);
            }
            // Remaining count is 200 minus the current length, so a 15-character prefilled note
            // shows 185.
            tvHintNum.setText(AppConfigUtil.formatString(R.string.tv_hint_num, (200 - etContent.length()) + ""));
        } else {/// 编辑评价
            etContent.setHint(R.string.tv_hint_evaluate);
            // Selected first so that a new evaluation, or one whose my_comment_like is anything
            // other than 2, is sent with likeState 1.
            selectZan();/// 默认选中点赞
            if (comment != null) {
                etContent.setText(comment.comment);
                if (comment.my_comment_like == 2) {
                    selectCai();
                }
            }
            tvHintNum.setText(AppConfigUtil.formatString(R.string.tv_hint_num, (200 - etContent.length()) + ""));
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text after each edit, so pasting or deleting gives the
                // same count as typing.
                tvHintNum.setText(AppConfigUtil.formatString(R.string.tv_hint_num, (200 - etContent.length()) + ""));
            }
        });
    }


    /**
     * Puts both icons back to their unselected images and clears likeState; selectZan and
     * selectCai call it first, so at most one icon shows as selected.
     */
    void resetLikeViews() {
        ivCai.setImageResource(R.mipmap.iv_cai);
        ivZan.setImageResource(R.mipmap.iv_ding);
        likeState = 0;
    }

    void selectZan() {
        resetLikeViews();
        ivZan.setImageResource(R.mipmap.iv_ding_s);
        likeState = 1;
    }

    void selectCai() {
        resetLikeViews();
        ivCai.setImageResource(R.mipmap.iv_cai_s);
        likeState = 2;
    }

    @OnClick({R.id.iv_cai, R.id.iv_finish, R.id.tv_submit, R.id.iv_zan, R.id.t_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cai:
                selectCai();
                break;
            case R.id.iv_zan:
                selectZan();
                break;
            case R.id.t_view:
            case R.id.iv_finish:
                finish();
                break;
            // The text is sent untrimmed, so only a truly empty field is refused and a field of
            // spaces is submitted.
            case R.id.tv_submit:
                String s = etContent.getText().toString();
                if (!s.isEmpty()) {
                    if (pageType == 0x1001) {
                        // Both branches pass this activity as the callback, so the reply to either
                        // request lands in onNetSuccess or onNetError below.
                        RequestParams params = RequestFactory.createCourseNoteBodyParams(interfacesBean.course_note_update, courseId, noteId, s);
                        NetworkClient.getInstance().request(4097, params, this);
                    } else {
                        // likeState carries 1 or 2 here, because evaluation mode always runs
                        // selectZan or selectCai before the user can submit.
                        RequestParams params = RequestFactory.createCourseRatingParams(interfacesBean.course_comment_send, courseId, likeState, "", s);
                        NetworkClient.getInstance().request(4098, params, this);
                    }
                } else {
                    if (pageType == 0x1001) {
                        ToastUtil.show(getString(R.string.tv_hint_note));
                    } else {
                        ToastUtil.show(getString(R.string.tv_hint_evaluate));
                    }
                }
                break;
        }
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Both requests are handled alike: the server message is shown and the screen closes even
        // when status is not 1, and only status 1 posts LoadEvent so that listeners refresh.
        BaseBean baseBean = JsonUtil.getGson().fromJson(result.body, BaseBean.class);
        ToastUtil.show(baseBean.message);
        if (baseBean.status == 1) {
            EventBusUtils.bus.post(new EventTypes.LoadEvent());
        }
        finish();
    }

    @Override
    public void onNetError(NetResults.ErrorResult errorResult) {
        super.onNetError(errorResult);
        // The screen stays open on failure and keeps the typed text, so the user can submit again.
        ToastUtil.show(errorResult.resultMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_or_note;
    }





}
