package com.callerix.cloudclassroom_samr.ui;

import android.content.Context;
import android.content.Intent;

import com.callerix.cloudclassroom_samr.R;

import java.util.ArrayList;

/**
 * Photos shown full screen, from the given index. Not working yet: only the screen and its
 * title; a later issue brings its work.
 */
public class PhotoDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context, String title, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        return intent;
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
