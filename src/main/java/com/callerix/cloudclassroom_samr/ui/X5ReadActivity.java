/*
 * Adds a TbsReaderView to the content frame and asks it to prepare for the file's extension. It
 * then opens the file with a bundle holding the path and a temp folder; callDestroy stops the
 * reader.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * Reads a downloaded course document (extras courseBean, scormBean, file_path) in a reader view
 * in fl_content.
 */
public class X5ReadActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private TbsReaderView readerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_read;
    }

    @Override
    public void initViewData() {
        // Only the sco_name of scormBean is used, for the title.
        tvTitleBar.setText(((ScormBean) getIntent().getSerializableExtra("scormBean")).sco_name);
        String path = getIntent().getStringExtra("file_path");
        readerView = new TbsReaderView(this, null);
        flContent.addView(readerView);
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // The app's cache directory serves as the reader's temp folder.
        bundle.putString("tempPath", getCacheDir().getPath());
        // The extension is the text after the last dot, so "/x/doc.pdf" gives "pdf"; with no dot
        // the whole path is passed. If preOpen returns false, nothing is opened and the frame
        // stays empty.
        if (readerView.preOpen(path.substring(path.lastIndexOf('.') + 1), false)) {
            readerView.openFile(bundle);
        }
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // Stops the reader after the base cleanup.
        readerView.onStop();
    }

    void onViewClicked() {
        finish();
    }
}
