/*
 * Keeps a title on one line and scrolls it endlessly when it overflows.
 */
package com.callerix.cloudclassroom_samr.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line title that scrolls when it is too long for its row.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView animates a marquee only while the view is focused or selected, so always reporting
     * focus keeps the title scrolling without taking real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
