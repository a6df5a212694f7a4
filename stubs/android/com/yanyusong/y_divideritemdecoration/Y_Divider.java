/*
 * Stand-in for Y_DividerItemDecoration's Y_Divider (served by no registry): the four side lines
 * of one item, left, top, right and bottom.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    final SideLine[] lines;

    Y_Divider(SideLine[] lines) {
        this.lines = lines;
    }

    static class SideLine {
        final boolean has;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.has = has;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
