/*
 * Builds a dialog from the layout_customdialog layout. Callers set the title, message, button
 * texts and listeners on the nested Builder, then call create. create inflates the layout, shows
 * or hides each part according to what was set, and wires the button clicks. Each click handler
 * passes the built dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the caller's listener, then
 * hides the soft keyboard through the InputMethodManager the Builder fetched at construction.
 * create copies texts into views once, but the click handlers read the Builder's listener fields
 * at click time.
 */
package com.callerix.cloudclassroom_samr.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.R;

public class CustomDialog extends Dialog {

    /**
     * The theme is passed straight to Dialog; Builder.create always uses R.style.mystyle.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Fluent builder: every setter stores one value and returns this, so calls can be chained
     * before a single create.
     */
    public static class Builder {
        private static final String EMPTY_TEXT = null;
        private Context context;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private String passwordHint;
        private String contentHint;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private View customView = null;
        /**
         * Assigned by create from the newest inflated layout, so each create call replaces it.
         */
        private EditText passwordEdit;
        /**
         * When true, create hides the message text and shows the password field; the default of
         * false shows the message.
         */
        private boolean showPassword = false;
        /**
         * When true, create shows ed_content in addition to the message or password; when false,
         * the field keeps the visibility the layout gives it.
         */
        private boolean showContent = false;
        private EditText contentEdit;

        /**
         * Fetched once here and shared by both button handlers to close the keyboard after the
         * caller's listener has run.
         */
        private android.view.inputmethod.InputMethodManager inputMethodManager;

        public Builder(Context context) {
            this.context = context;
            // INPUT_METHOD_SERVICE is a static constant read through the instance; context must be
            // non-null.
            inputMethodManager = (android.view.inputmethod.InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessageRes(int message) {
            // The string is resolved now, so the Builder stores plain text rather than the
            // resource id.
            this.message = context.getString(message);
            return this;
        }

        public Builder setTitleRes(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setConfirmButtonRes(int confirmRes, DialogInterface.OnClickListener listener) {
            // getText returns a CharSequence, and the cast to String holds only for a resource
            // without styling spans.
            this.confirmText = (String) context.getText(confirmRes);
            // A null listener still leaves the button visible with this text, but create then
            // attaches no click handler to it.
            this.confirmListener = listener;
            return this;
        }

        public Builder setConfirmButton(String confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = confirmText;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButtonRes(int cancelRes, DialogInterface.OnClickListener listener) {
            this.cancelText = (String) context.getText(cancelRes);
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        /**
         * Applies the stored fields to a fresh layout. A null or empty title hides the title view;
         * otherwise the title is set and drawn with fake bold.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.mystyle);
            // inflate layout_customdialog.xml
            View layout = inflater.inflate(R.layout.layout_customdialog, null);
            int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
            passwordEdit = (EditText) layout.findViewById(R.id.ed_password);
            contentEdit = (EditText) layout.findViewById(R.id.ed_content);
            // The width is four fifths of the screen width in pixels, e.g. 1080 px gives 864 px,
            // and the height wraps the content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    windowWidth * 4 / 5,
                    android.app.ActionBar.LayoutParams.WRAP_CONTENT));
            // set the title
            if (TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }
            ((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true);


            // set the confirm button
            if (confirmText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirmText);
                // Without a listener, the button shows its text but clicking it does nothing here.
                // A listener that should close the dialog must dismiss it itself, since this
                // handler never does.
                if (confirmListener != null) {
                    ((Button) layout.findViewById(R.id.confirm_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener runs first; v is the clicked button, and its
                                    // window token identifies the dialog's window for hiding the
                                    // keyboard.
                                    confirmListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    //隐藏输入法
                                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                                }
                            });
                }
            } else {
                // A null confirm text hides the button even if a listener was given.
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }
            // set the cancel button
            if (cancelText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(cancelText);
                // Works the same way as the confirm button, reporting BUTTON_NEGATIVE.
                if (cancelListener != null) {
                    ((Button) layout.findViewById(R.id.cancel_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    //隐藏输入法
                                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                                }
                            });
                }
            } else {
                // With no cancel button, the divider ll_split goes too.
                layout.findViewById(R.id.cancel_btn).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.ll_split).setVisibility(
                        View.GONE);
                // The lone confirm button takes the centered background so it fills the row by
                // itself.
                layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.center_btn_select);
            }
            // set content
            RelativeLayout rll = layout.findViewById(R.id.rl_message);
            // Replaces rl_message's layout params with wrap-content LinearLayout params, which
            // assumes its parent in the layout is a LinearLayout.
            rll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (showPassword) {
                // 如果设置了密码输入框，会隐藏文本框
                ((TextView) layout.findViewById(R.id.message)).setVisibility(View.GONE);
                ((EditText) layout.findViewById(R.id.ed_password)).setVisibility(View.VISIBLE);
                // A null hint keeps whatever hint the layout defines.
                if (passwordHint != null)
                    ((EditText) layout.findViewById(R.id.ed_password)).setHint(passwordHint);
            } else {
                // 如果没有密码输入框，就显示文本框
                ((TextView) layout.findViewById(R.id.message)).setVisibility(View.VISIBLE);
                ((EditText) layout.findViewById(R.id.ed_password)).setVisibility(View.GONE);
                // The message is set only when non-null; otherwise the view keeps the layout's
                // text, whether or not customView is set.
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.message)).setText(message);
                } else if (customView != null) {

                } else {

                }
            }
            // This check is independent of showPassword, so both input fields can be visible
            // together.
            if (showContent) {
                // 如果设置了内容输入框，就显示它
                ((EditText) layout.findViewById(R.id.ed_content)).setVisibility(View.VISIBLE);
                if (contentHint != null)
                    ((EditText) layout.findViewById(R.id.ed_content)).setHint(contentHint);
            }
            // Puts the same layout back as the content using the params attached by
            // addContentView, so the four-fifths width is kept.
            dialog.setContentView(layout, layout.getLayoutParams());
            return dialog;
        }


    }
}
