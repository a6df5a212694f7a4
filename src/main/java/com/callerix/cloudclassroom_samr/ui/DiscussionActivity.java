/*
 * Runs in one of two modes, chosen by whether the discuss extra is present. Without it the screen
 * lists the tool's topics; with it the screen shows one topic followed by its replies. Each load,
 * create, reply or member request is posted with its own request code, and onNetSuccess switches
 * on that code. Loads replace the shown list, a create or reply triggers a reload, and the member
 * lookup opens a dialog of names. The box extra, whose id is parsed as the tool id, is needed in
 * both modes.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.bean.JDiscussionBean;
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
 * A class's discussion tool (extras box, category_id, moduleName): its topics, from which one is
 * started (tv_right) and whose members show (iv_right); a topic opens this screen on it (extra
 * discuss): the topic and its replies, to which tv_right replies.
 */
public class DiscussionActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read from the box extra in initViewData; toolId parses its id for every request.
     */
    private JBoxBean.BoxBean box;
    /**
     * The topic this screen shows; null means list mode.
     */
    private JDiscussionBean.DiscussBean topic;
    /**
     * Always the list last passed to the adapter, so topics.get(position) in the click handler
     * returns the row that was tapped.
     */
    private List<JDiscussionBean.DiscussBean> topics = new ArrayList<>();
    private BaseQuickAdapter<JDiscussionBean.DiscussBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        box = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        topic = (JDiscussionBean.DiscussBean) getIntent().getSerializableExtra("discuss");
        // List mode shows the module name, a create button and the members icon. Topic mode shows
        // the subject and a reply button only.
        tvTitleBar.setText(topic == null ? getIntent().getStringExtra("moduleName") : topic.subject);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(topic == null ? R.string.tv_discuss_create : R.string.tv_reply);
        if (topic == null) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.iv_main_more);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A topic's replies show in the same rows as topics: who, what and when.
        adapter = new BaseQuickAdapter<JDiscussionBean.DiscussBean, BaseViewHolder>(R.layout.item_situation, topics) {
            @Override
            protected void convert(BaseViewHolder helper, JDiscussionBean.DiscussBean item) {
                helper.setText(R.id.tv_title, item.subject);
                helper.setText(R.id.tv_content, item.realname + "：" + item.content);
                // Shows the time alone when reply_count is null, as for reply rows built in
                // onNetSuccess. Otherwise it shows the time, two spaces, the reply label, a space
                // and the count.
                helper.setText(R.id.tv_time, item.post_time + (item.reply_count == null ? "" : "  " + getString(R.string.tv_reply) + " " + item.reply_count));
            }
        };
        if (topic == null) {
            // Only topics open a further screen. In topic mode rows are not clickable, so a reply
            // never opens a screen of its own.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(new Intent(DiscussionActivity.this, DiscussionActivity.class)
                            .putExtra("box", box).putExtra("discuss", topics.get(position)));
                }
            });
        }
        recyclerView.setAdapter(adapter);
        initRetrievingData();
    }

    /**
     * Throws NumberFormatException if box.id is not a decimal int. It is parsed on every call, not
     * stored.
     */
    int toolId() {
        return Integer.parseInt(box.id);
    }

    @Override
    public void initRetrievingData() {
        // List mode asks for the tool's topics under category_id as 4097. Topic mode asks for the
        // topic's detail by subject_id as 4098.
        if (topic == null) {
            NetworkClient.getInstance().post(4097, RequestFactory.createClassToolParams(interfacesBean.toolbox_discuss_list,
                    getIntent().getStringExtra("category_id"), toolId(), ""), this);
        } else {
            NetworkClient.getInstance().post(4098, RequestFactory.createDiscussParams(interfacesBean.toolbox_discuss_detail, toolId(), topic.subject_id), this);
        }
    }

    @OnClick({R.id.tv_right, R.id.iv_right})
    public void onViewClicked(View view) {
        // The members icon posts 4101 and returns; the names dialog opens later, in onNetSuccess.
        if (view.getId() == R.id.iv_right) {
            NetworkClient.getInstance().post(4101, RequestFactory.createToolIdParams(interfacesBean.toolbox_discuss_user, toolId()), this);
            return;
        }
        final EditText subject = new EditText(this);
        subject.setHint(R.string.hint_subject);
        final EditText content = new EditText(this);
        content.setHint(R.string.hint_content);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        // A new topic takes a subject and content, while a reply takes content only, so topic mode
        // leaves the subject field out.
        if (topic == null) {
            fields.addView(subject);
        }
        fields.addView(content);
        new AlertDialog.Builder(this).setTitle(topic == null ? R.string.tv_discuss_create : R.string.tv_reply).setView(fields)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The mode is checked when confirm is pressed; create posts 4099 and reply
                        // posts 4100. The texts are sent as typed, even when empty, because
                        // nothing here checks them.
                        if (topic == null) {
                            NetworkClient.getInstance().post(4099, RequestFactory.createSubjectContentIntParams(interfacesBean.toolbox_discuss_create,
                                    subject.getText().toString(), content.getText().toString(), toolId()), DiscussionActivity.this);
                        } else {
                            NetworkClient.getInstance().post(4100, RequestFactory.createSubjectContentParams(interfacesBean.toolbox_discuss_reply,
                                    toolId(), topic.subject_id, content.getText().toString()), DiscussionActivity.this);
                        }
                    }
                }).setNegativeButton(R.string.btn_cancel, null).show();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Every response body is parsed as JDiscussionBean, whichever request it answers.
        JDiscussionBean bean = JsonUtil.getGson().fromJson(result.body, JDiscussionBean.class);
        switch (result.requestCode) {
            case 4097:
                topics = bean.discuss;
                break;
            case 4098:
                // Builds a fresh list: the topic itself first, then one row per answer, with
                // reply_time used as post_time. Two answers give three rows.
                topics = new ArrayList<>();
                topics.add(bean.discussbean);
                for (JDiscussionBean.FaqBean answer : bean.faq) {
                    JDiscussionBean.DiscussBean row = new JDiscussionBean.DiscussBean();
                    row.realname = answer.realname;
                    row.content = answer.content;
                    row.post_time = answer.reply_time;
                    topics.add(row);
                }
                break;
            case 4101:
                // Names come from the faq list in order; the dialog's items have no click
                // listener.
                String[] names = new String[bean.faq.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = bean.faq.get(i).realname;
                }
                new AlertDialog.Builder(this).setTitle(R.string.tv_members).setItems(names, null).show();
                return;
            // Any other code, here 4099 or 4100, answers a create or reply, so the current view
            // reloads to show it.
            default:
                initRetrievingData();
                return;
        }
        // Reached only for 4097 and 4098, since the member lookup returns before this point.
        adapter.setNewData(topics);
        if (topics.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // A failed load goes to showDataOrNet with its error code. A failed create, reply or
        // member request only shows the error's resultMessage as a toast.
        if (error.requestCode == 4097 || error.requestCode == 4098) {
            showDataOrNet(error.errorCode);
        } else {
            ToastUtil.show(error.resultMessage);
        }
    }
}
