/*
 * Stand-in for the Tencent browsing service's TbsReaderView (its document SDK is not served and
 * needs a paid licence): a view that names the document it opens, with its size, and renders
 * nothing of it.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

public class TbsReaderView extends FrameLayout {
    private final TextView text;

    public interface ReaderCallback {
        void onCallBackAction(Integer action, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        text.setPadding(32, 32, 32, 32);
        addView(text);
    }

    /**
     * Whether the reader takes files of this extension.
     */
    public boolean preOpen(String extension, boolean download) {
        // The download argument is ignored, and the answer comes only from this fixed list of
        // extensions. The SDK's reader also checks its document plugin and can fetch it.
        return Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt").contains(extension.toLowerCase());
    }

    /**
     * Opens the file at "filePath".
     */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        text.setText(file.getName() + "\n" + file.length() + " B");
    }

    public void onStop() {
        removeAllViews();
    }
}
