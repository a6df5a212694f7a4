/*
 * Wraps a Dialog that does not close on outside touches as a shared loading indicator. The
 * no-argument show and hide keep a count, so nested callers can each show it, and it closes only
 * after the last one hides. show with a message sets the text but leaves the count alone, while
 * forceHide zeroes the count and always dismisses.
 */
package com.callerix.cloudclassroom_samr.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;

public class LoadingDialog {
    private Dialog dialog;
    /**
     * Outstanding show calls; it only has meaning while the dialog is visible.
     */
    private int count;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.mydialog);

        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitle("");
        dialog.setContentView(R.layout.layout_loading);
    }

    /**
     * 显示自定义内容
     */
    public void show(CharSequence msg, boolean cancelable) {
        // Leaves count unchanged, so if count is 0 the next hide closes the dialog at once.
        if (msg != null && !TextUtils.isEmpty(msg)) {
            dialog.findViewById(R.id.loading_tv).setVisibility(View.VISIBLE);
            setMessage(msg);
        } else {
            // 默认是没有文字显示的
            dialog.findViewById(R.id.loading_tv).setVisibility(View.GONE);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public synchronized void show() {
        if (isShowing()) {
            // E.g. two show calls give 2, and the first hide leaves the dialog open.
            count++;
        } else {
            this.count = 1;
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 设置显示内容
     */
    public void setMessage(CharSequence msg) {
        if (this.dialog != null) {
            ((TextView) this.dialog.findViewById(R.id.loading_tv)).setText(msg);
        }
    }

    /**
     * 加载过程结束，取消自定义加载弹出框
     */
    public synchronized void hide() {
        if (isShowing()) {
            if (count > 0) {
                count--;
            }
            if (count < 1) {
                forceHide();
            }
        } else {
            // The dialog was closed some other way, so a stale count is reset.
            count = 0;
        }
    }


    public void forceHide() {
        this.count = 0;
        this.dialog.dismiss();
    }

}
