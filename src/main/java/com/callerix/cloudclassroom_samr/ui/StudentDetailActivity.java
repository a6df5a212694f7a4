/*
 * Reads a PersonalBean from the launching intent and copies its fields into four bound views.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.PersonalBean;
import com.callerix.cloudclassroom_samr.util.ImageUtil;

/**
 * A person of a class (bundle userBean, extra type): avatar, name, position, organisation and
 * mobile.
 */
public class StudentDetailActivity extends BaseActivity {
    /**
     * Field names follow their use, not the ids: tv_title shows the name, tv_content the
     * organisation and position, and tv_time the mobile.
     */
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvPosition;
    @BindView(R.id.tv_time)
    TextView tvMobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_detail;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_person);
        // The bean must be in the extras bundle under userBean; with no extras at all, getExtras()
        // returns null and this line throws.
        PersonalBean person = (PersonalBean) getIntent().getExtras().getSerializable("userBean");
        ImageUtil.ImageLoader.loadAvatar(person.avatar, ivAvatar);
        tvName.setText(person.realname);
        // Organisation and position share one line; for example, org "Dept" and position "Chief"
        // show as "Dept Chief".
        tvPosition.setText(person.org_name + " " + person.position);
        tvMobile.setText(person.mobile);
    }
}
