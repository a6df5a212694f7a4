/*
 * Reads the server's interface map back from preferences and gathers stateless helpers shared by
 * the screens: emptiness and format tests for input, a JSON-object test that guards getConfig's
 * parsing, string-resource formatting with an optional coloured value, and small TextView setters.
 * getConfig parses the stored text again on each call, so a newly fetched map is seen at once.
 */
package com.callerix.cloudclassroom_samr.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.InterfaceJsonBean;
import com.google.gson.JsonParser;

import java.util.regex.Pattern;

/**
 * The stored interface map, input checks and text helpers.
 */
public class AppConfigUtil {

    /**
     * The interface map last fetched (pref interfaceJson); all addresses are null before the
     * first fetch, never the map itself.
     */
    public static InterfaceJsonBean.InterfacesBean getConfig() {
        String json = PreferenceHelper.getInstance().getString("interfaceJson", "");
        // Empty or invalid text never reaches Gson. isValidJson accepts only a JSON object, so a
        // stored array or plain text also falls back to the empty map.
        InterfaceJsonBean bean = isValidJson(json) ? JsonUtil.getGson().fromJson(json, InterfaceJsonBean.class) : null;
        if (bean == null || bean.interfaces == null) {
            // InterfacesBean is an inner class, hence the outer instance. Callers can read any
            // address without first checking the map for null.
            return new InterfaceJsonBean().new InterfacesBean();
        }
        return bean.interfaces;
    }

    public static boolean isEmpty(Object value) {
        // Any object is judged by its text, and the literal text "null" also counts as empty.
        return value == null || TextUtils.isEmpty(value.toString()) || "null".equals(value.toString());
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isAnyEmpty(String[] values) {
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileValid(String mobile) {
        // The whole string must match: "12345678901" passes, while a + prefix, spaces or a twelfth
        // digit fail.
        return mobile != null && Pattern.matches("1\\d{10}", mobile);
    }

    public static boolean isEmailValid(String email) {
        // The domain needs at least one dot: "a@b" fails, "a.b+c@d-e.f" passes.
        return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
    }

    public static boolean isValidJson(String text) {
        if (isEmpty(text)) {
            return false;
        }
        try {
            return new JsonParser().parse(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The string resource with its one %s filled in.
     */
    public static String formatString(int resId, String arg) {
        return String.format(MyApplication.getResString(resId), arg);
    }

    /**
     * The string resource with its %s filled in by value, drawn in the given colour.
     */
    public static CharSequence getColoredText(int resId, String value, int colorRes) {
        String template = MyApplication.getResString(resId);
        String safeValue = value == null ? "" : value;
        // The offset of %s in the template is where the value begins after formatting. For "Score:
        // %s" and "90" the span covers 7 to 9. With no %s the text comes back uncoloured.
        int start = template.indexOf("%s");
        SpannableString text = new SpannableString(String.format(template, safeValue));
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(MyApplication.getResColor(colorRes)), start, start + safeValue.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Course titles are bold.
     */
    public static void applyTextStyle(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Puts a drawable at the right of the text.
     */
    public static void setTextDrawable(TextView view, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * The course's lecturer, hidden when there is none.
     */
    public static void setLecturerText(TextView view, CourseBean course) {
        // The text is set even when the view is hidden, so a null or "null" lecturer leaves the
        // view gone.
        view.setText(course.lecturer);
        view.setVisibility(isEmpty(course.lecturer) ? View.GONE : View.VISIBLE);
    }
}
