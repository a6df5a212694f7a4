package com.callerix.cloudclassroom_samr.ui;

import android.content.Context;
import android.content.Intent;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;

/**
 * The QR code scanner: type 0 confirms a web login, type 1 signs into a class. Not working yet:
 * only the screen and its title; a later issue brings its work.
 */
public class ScannerActivity extends BaseActivity {

    public static void start(Context context, String title, int type) {
        start(context, title, type, null, null);
    }

    public static void start(Context context, String title, int type, ClazzBean classBean, JBoxBean.BoxBean box) {
        Intent intent = new Intent(context, ScannerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("classbean", classBean);
        intent.putExtra("box", box);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
    }
}
