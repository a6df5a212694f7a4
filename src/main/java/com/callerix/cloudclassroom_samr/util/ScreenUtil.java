/*
 * Reads screen size and density from the application's display metrics, fits a video's aspect
 * ratio into a box, and colours tab bars in the app's main tone.
 */
package com.callerix.cloudclassroom_samr.util;

import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;

/**
 * Screen sizes and the look of the app's tab bars.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, which becomes 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * Whether the screen is turned sideways.
     */
    public static boolean isFullScreen() {
        return getScreenWidth() > getScreenHeight();
    }

    /**
     * The largest size of the video's shape that fits in the given box: {width, height}.
     */
    public static int[] fitVideoSize(int width, int height, int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return new int[]{width, height};
        }
        // Compares aspect ratios by cross-multiplying in long. A 1920 by 1080 box with a 640 by
        // 480 video is bound by height, giving {1440, 1080}. A 1080 by 1920 box with a 1920 by
        // 1080 video is bound by width, giving {1080, 607}, as integer division rounds down.
        if ((long) width * videoHeight > (long) height * videoWidth) {
            return new int[]{height * videoWidth / videoHeight, height};
        }
        return new int[]{width, width * videoHeight / videoWidth};
    }

    /**
     * Tabs in the main tone when selected, grey otherwise, over a main-tone indicator.
     */
    public static void setTabIndicator(TabLayout tabLayout) {
        int main = MyApplication.getResColor(R.color.colorMainTone);
        tabLayout.setSelectedTabIndicatorColor(main);
        tabLayout.setTabTextColors(MyApplication.getResColor(R.color.colorGrey), main);
    }
}
