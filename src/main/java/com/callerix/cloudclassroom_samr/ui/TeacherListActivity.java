/*
 * Shows a course's teachers grouped by staff type, each group under a header row, and opens a
 * detail screen when a teacher row is tapped. initViewData reads the box, category id and title
 * from the intent, sets up the list and adapter, then requests the staff data. onNetSuccess passes
 * the body to parseStaffs, which groups users by staff_type; sortAndShow then orders the groups by
 * numeric type and gives the adapter a flat list. The items field is the list the adapter shows
 * and the click handler indexes into, so it is replaced together with setNewData.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.adapter.TeachersAdapter;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.bean.JTeacherBean;
import com.callerix.cloudclassroom_samr.bean.PersonalBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TeacherListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private String categoryId;
    private JBoxBean.BoxBean box;
    private TeachersAdapter adapter;
    /**
     * Header and user rows in display order; rebuilt by flattenGroups and read by position in the
     * click handler.
     */
    private List<PersonalBean> items;
    private List<PersonalBean> users;
    private List<JTeacherBean.StaffBean> staffs;
    private JTeacherBean.StaffBean staff;
    private PersonalBean header;
    /**
     * Maps each staff_type, as a string, to its header followed by that type's users; a repeated
     * staff_type replaces the earlier group.
     */
    private HashMap<String, List<PersonalBean>> groupedUsers;
    private int staffType;
    private ArrayList<PersonalBean> group;
    private Object[] sortedKeys;
    private PersonalBean clickedUser;
    private String typeName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    public void initViewData() {
        initArguments();
        loadTeachers();
    }

    void initArguments() {
        box = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        categoryId = getIntent().getStringExtra("category_id");
        String moduleName = getIntent().getStringExtra("moduleName");
        tvTitleBar.setText(moduleName);
        setupRecyclerView();
    }

    void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new ListItemDecoration(ContextCompat.getColor(this, R.color
                .background_gray), getResources().getDimensionPixelSize(R.dimen.dimen_line), -1);
        mRecyclerView.addItemDecoration(itemDecoration);
        // items is still null at this point; the real rows arrive later through setNewData in
        // sortAndShow.
        adapter = new TeachersAdapter(R.layout.item_teacher, R.layout.item_teacher_head, items);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedUser = items.get(position);
                // Header rows are skipped; a user row opens StudentDetailActivity with the user
                // under "userBean" and type "teacher".
                if (!clickedUser.isHeader) {
                    Intent intent = new Intent(TeacherListActivity.this, StudentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userBean", clickedUser);
                    intent.putExtras(bundle);
                    intent.putExtra("type", "teacher");
                    startActivity(intent);
                }
            }
        });
    }

    void loadTeachers() {
        // The last argument is the file name classTeacher.json, split across two string literals.
        RequestParams params = RequestFactory.createCoursePageParams(box.tool_url, categoryId, box.id, "classTeacher" +
                ".json");
        NetworkClient.getInstance().request(4097, params, this);
    }

    /**
     * Sends the same request as the first load.
     */
    @Override
    public void initRetrievingData() {
        loadTeachers();
    }

    void parseStaffs(String json) {
        groupedUsers = new HashMap<>();
        JTeacherBean teacherBean = JsonUtil.getGson().fromJson(json, JTeacherBean.class);
        staffs = teacherBean.staff;
        // An empty staff list shows the no-data view and leaves the shown rows as they were.
        if (staffs.size() == 0) {
            showNoData();
        } else {
            for (int i = 0; i < staffs.size(); i++) {
                staff = staffs.get(i);
                staffType = staff.staff_type;
                typeName = staff.type_name;
                users = staff.user;
                group = new ArrayList<>();
                // Each group starts with a header row built from the type name, so headers and
                // users share one list and are told apart by isHeader.
                header = new PersonalBean(true, typeName);
                group.add(header);
                group.addAll(users);
                groupedUsers.put(staffType + "", group);
            }
            sortAndShow();
        }
    }

    void sortAndShow() {
        Set set = groupedUsers.keySet();
        sortedKeys = set.toArray();
        // The keys are staff types: they sort as numbers, so 2 comes before 10.
        Arrays.sort(sortedKeys, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Integer.compare(Integer.parseInt((String) a), Integer.parseInt((String) b));
            }
        });
        // Example: groups for types "10" (one user) and "2" (two users) give header 2, two users,
        // header 10 and one user, five rows in all.
        items = flattenGroups();
        adapter.setNewData(items);
    }

    /**
     * Walks sortedKeys in order and appends each group, so sortAndShow must set sortedKeys first;
     * the result is also stored in items.
     */
    public List<PersonalBean> flattenGroups() {
        items = new ArrayList<>();
        for (int k = 0; k < sortedKeys.length; k++) {
            List<PersonalBean> group = groupedUsers.get(sortedKeys[k]);
            items.addAll(group);
        }
        return items;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Shows the error state chosen by error code; the adapter's rows are not touched.
     */
    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Clears any earlier error or empty state before parsing.
        dismissDataOrNet();
        parseStaffs(result.body);
    }
}
