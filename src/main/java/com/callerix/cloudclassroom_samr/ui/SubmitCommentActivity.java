/*
 * Lets the user score a course item by item and write a text comment, then sends both to the
 * server. initViewData reads the course id, the comment and the user's earlier comment from the
 * intent, fills the text box and the counter, and gives the user's rating list to a RatingAdapter;
 * star taps change scores in that same list. On submit the list is turned into JSON and posted.
 * onNetSuccess shows the server message, posts a LoadEvent when the status is 1, and closes the
 * screen. Submission is refused while every score is still zero.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.RatingAdapter;
import com.callerix.cloudclassroom_samr.bean.BaseBean;
import com.callerix.cloudclassroom_samr.bean.JEvaluateBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import org.xutils.http.RequestParams;

public class SubmitCommentActivity extends BaseActivity {

    /**
     * Static, so every instance shares it; initViewData overwrites it with the max_score of the
     * comment passed in, and star taps scale by it.
     */
    public static int maxScore = 5;
    private JEvaluateBean.CommentBean comment;
    private String courseId = "";
    /**
     * Holds the rating list that the adapter shows and that star taps edit in place; the same list
     * is serialized on submit.
     */
    private JEvaluateBean.UserComment userComment;
    private RatingAdapter ratingAdapter;

    @BindView(R.id.iv_finish)
    ImageView ivFinish;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.tv_hint_num)
    TextView tvHintNum;


    @Override
    public void initViewData() {
        courseId = getIntent().getStringExtra("course_id");
        comment = (JEvaluateBean.CommentBean) getIntent().getSerializableExtra("comment");
        userComment = (JEvaluateBean.UserComment) getIntent().getSerializableExtra("user_comment");
        maxScore = userComment.max_score;
        etContent.setHint(R.string.tv_hint_evaluate);
        etContent.setText(userComment.comment);
        // The counter shows 200 minus the current length, so a prefilled comment of 35 characters
        // shows 165; afterTextChanged repeats this on each edit.
        tvHintNum.setText(AppConfigUtil.formatString(R.string.tv_hint_num, 200 - etContent.length() + ""));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvHintNum.setText(AppConfigUtil.formatString(R.string.tv_hint_num, 200 - etContent.length() + ""));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given userComment.rating itself, so scores written into that list appear
        // once the adapter is refreshed.
        ratingAdapter = new RatingAdapter(userComment.rating);
        recyclerView.setAdapter(ratingAdapter);
        ratingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag is a star index in 1..5 scaled to maxScore and rounded up, so that every
                // star gives at least 1: with maxScore 10 a tag of "3" gives 6, and with maxScore
                // 3 a tag of "1" gives 7/5 = 1.
                int score = ((Integer.parseInt((String) view.getTag()) * maxScore + 4) / 5);
                // The first rating given applies to every item
                if (isAllRatingZero()) {
                    setAllRatings(score);
                } else {
                    userComment.rating.get(position).score = score;
                }
                // The list passed back is the one just edited, so this only redraws the rows with
                // their new scores.
                adapter.setNewData(userComment.rating);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_comment;
    }


    @OnClick({R.id.iv_finish, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_submit:
                String content = etContent.getText().toString();
                // When every score is zero, which includes an empty rating list, nothing is sent
                // and a hint is shown instead.
                if (!isAllRatingZero()) {
                    String rating = JsonUtil.getGson().toJson(userComment.rating);
                    RequestParams params = RequestFactory.createCourseRatingParams(interfacesBean.course_comment_send,
                            courseId, 0, rating, content);
                    // The reply comes back to this activity through onNetSuccess or onNetError.
                    NetworkClient.getInstance().request(4098, params, this);
                } else {
                    ToastUtil.show(getString(R.string.tv_hint_comment));
                }
                break;
        }
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        BaseBean baseBean = JsonUtil.getGson().fromJson(result.body, BaseBean.class);
        ToastUtil.show(baseBean.message);
        // Only status 1 posts a LoadEvent for other listeners; the screen closes whatever the
        // status is.
        if (baseBean.status == 1) {
            EventBusUtils.bus.post(new EventTypes.LoadEvent());
        }
        finish();
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        ToastUtil.show(error.resultMessage);
    }

    /**
     * Returns true when no rating has a nonzero score, and also when the list is empty; this
     * decides whether a tap sets every item and whether submit is allowed.
     */
    boolean isAllRatingZero() {
        for (JEvaluateBean.Rating rating : userComment.rating) {
            if (rating.score != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes one score into every rating; used on the first tap so all items start from that
     * value.
     */
    void setAllRatings(int score) {
        for (int i = 0; i < userComment.rating.size(); i++) {
            userComment.rating.get(i).score = score;
        }
    }
}
