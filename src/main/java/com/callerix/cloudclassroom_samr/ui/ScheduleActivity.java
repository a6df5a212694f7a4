/*
 * Acts only as a launcher: it builds a list of year strings and opens the web screen with the
 * box's tool address, the module name and type 1. It then finishes at once, so going back from the
 * web screen skips it.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A class's schedule (toolbox; extras box, moduleName): the tool's page in the web screen's year
 * picker (type 1), this year and the two before; this screen then closes.
 */
public class ScheduleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViewData() {
        ArrayList<String> years = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // For a current year N the list is N, N-1, N-2, newest first, as strings.
        for (int i = 0; i < 3; i++) {
            years.add(String.valueOf(year - i));
        }
        startActivity(new Intent(this, BaseWebActivity.class)
                .putExtra("url", ((JBoxBean.BoxBean) getIntent().getSerializableExtra("box")).tool_url)
                .putExtra("title", getIntent().getStringExtra("moduleName"))
                .putExtra("type", 1)
                .putExtra("year", years));
        // Finishing right after startActivity leaves nothing of this screen on the back stack.
        finish();
    }
}
