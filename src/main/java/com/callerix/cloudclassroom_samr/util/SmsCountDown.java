/*
 * Drives a text countdown on a TextView through Android's CountDownTimer. Each tick writes the
 * remaining seconds and sets the view's enabled state. The finish enables the view again and calls
 * an optional listener. Counting starts only when start is called.
 */
package com.callerix.cloudclassroom_samr.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a TextView, writing the seconds left into text (a format with one %s). While it
 * runs the view's enabled state is the given one.
 */
public class SmsCountDown extends CountDownTimer {
    private final TextView view;
    private final String text;
    private final boolean enabled;
    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public SmsCountDown(TextView view, String text, boolean enabled, int totalSeconds, int stepSeconds) {
        super(totalSeconds * 1000L, stepSeconds * 1000L);
        this.view = view;
        this.text = text;
        this.enabled = enabled;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(enabled);
        // Seconds are rounded up, so 59400 ms left shows 60, and every tick before the finish
        // shows at least 1.
        view.setText(String.format(text, String.valueOf((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }
}
