/*
 * Shows the learning-center profile page: onStart fills the header from the user bean in
 * MyApplication and shows or hides rows according to the study mode and the app flavor. onResume
 * reloads the avatar, and onViewClicked maps each tapped row to its screen. The course-list rows
 * all open CourseListActivity through startWithType, each with its own title string and integer
 * type.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.ui.BaseWebActivity;
import com.callerix.cloudclassroom_samr.ui.CourseListActivity;
import com.callerix.cloudclassroom_samr.ui.DownloadManageActivity;
import com.callerix.cloudclassroom_samr.ui.LearnInterestActivity;
import com.callerix.cloudclassroom_samr.ui.LearnRecordActivity;
import com.callerix.cloudclassroom_samr.ui.PersonalInfoActivity;
import com.callerix.cloudclassroom_samr.ui.ResourceDownloadActivity;
import com.callerix.cloudclassroom_samr.ui.SetActivity;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.ImageUtil.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

public class LearnCenterFragment extends BaseFragment {
    @BindView(R.id.rl_course_obligatory)
    RelativeLayout rlCourseObligatory;
    @BindView(R.id.rl_course_elective)
    RelativeLayout rlCourseElective;
    @BindView(R.id.rl_course_un_complete)
    RelativeLayout rlCourseUnComplete;

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.rl_recourse_download)
    RelativeLayout rlRecourseDownload;

    /**
     * Nothing is set up here; all view state is applied in onStart, so it is refreshed each time
     * the fragment starts.
     */
    @Override
    public void initViewData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_center;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The user bean supplies the avatar, real name and position for the header.
        ImageLoader.loadImage(MyApplication.getUserBean().avatar, ivAvatar);
        tvUsername.setText(MyApplication.getUserBean().realname);
        tvUserInfo.setText(MyApplication.getUserBean().position);

        // Study mode 0 shows the obligatory and elective rows and hides the uncompleted row; any
        // other mode, for example 1, shows only the uncompleted row.
        rlCourseObligatory.setVisibility(userInfo.getStudyMode() == 0 ? View.VISIBLE : View.GONE);
        rlCourseElective.setVisibility(userInfo.getStudyMode() == 0 ? View.VISIBLE : View.GONE);
        rlCourseUnComplete.setVisibility(userInfo.getStudyMode() != 0 ? View.VISIBLE : View.GONE);
        // The "ccr_xczx" flavor hides resource download and draws the user name in white; other
        // flavors show the row and use black.
        rlRecourseDownload.setVisibility(!AppFlavor.getFlavor().equals("ccr_xczx") ? View.VISIBLE : View.GONE);
        tvUsername.setTextColor(MyApplication.getResColor(AppFlavor.getFlavor().equals("ccr_xczx") ? R.color.bg_white : R.color.black));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is loaded again on every resume, not only in onStart.
        ImageLoader.loadImage(MyApplication.getUserBean().avatar, ivAvatar);
    }

    /**
     * Each id listed here needs a matching case below; an id without one does nothing.
     */
    @OnClick({R.id.view_top, R.id.rl_course_obligatory, R.id.rl_course_elective, R.id.rl_course_un_complete,
            R.id.rl_learn_record, R.id.rl_learn_download, R.id.rl_interest, R.id.rl_recourse_download,
            R.id.rl_set, R.id.rl_course_finish, R.id.rl_learn_collect, R.id.rl_exam})
    public void onViewClicked(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_exam:
                intent.setClass(activity, BaseWebActivity.class);
                // The exam page URL is exam_user_list with the current user id as the user_id
                // query parameter, passed with a title and type -1.
                intent.putExtra("url", interfaceBean.exam_user_list + "?user_id=" + MyApplication.getUserId());
                intent.putExtra("title", getResources().getString(R.string.designated_exam));
                intent.putExtra("type", -1);
                startActivity(intent);
                break;
            case R.id.rl_course_obligatory:
                // The course-list rows differ only in title string and type code (102, 101, 104,
                // 11, 105), which CourseListActivity receives unchanged.
                CourseListActivity.startWithType(activity, getResources().getString(R.string.learn_bx), 102, null);
                break;
            case R.id.rl_course_elective:
                CourseListActivity.startWithType(activity, getResources().getString(R.string.learn_xx), 101, null);
                break;
            case R.id.rl_course_finish:
                CourseListActivity.startWithType(activity, getResources().getString(R.string.learn_finish), 104, null);
                break;
            case R.id.rl_course_un_complete:
                CourseListActivity.startWithType(activity, getResources().getString(R.string.learn_un), 11, null);
                break;
            case R.id.rl_learn_collect:
                CourseListActivity.startWithType(activity, getResources().getString(R.string.learn_collect), 105, null);
                break;
            case R.id.rl_learn_record:
                intent.setClass(activity, LearnRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_learn_download:
                intent.setClass(activity, DownloadManageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_interest:

                intent.setClass(activity, LearnInterestActivity.class);
                // The interest screen is opened with type 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.rl_recourse_download:
                intent.setClass(activity, ResourceDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set:
                intent.setClass(activity, SetActivity.class);
                startActivity(intent);
                break;
            case R.id.view_top:
                // Tapping the top header opens the personal information screen.
                intent.setClass(activity, PersonalInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

}
