/*
 * Stand-in for Y_DividerItemDecoration's Y_DividerBuilder (served by no registry). Each side-line
 * setter takes (has line, colour, width in dp, start padding in dp, end padding in dp).
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private final Y_Divider.SideLine[] lines = new Y_Divider.SideLine[4];

    private Y_DividerBuilder side(int index, boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        lines[index] = new Y_Divider.SideLine(has, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setLeftSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(0, has, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setTopSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(1, has, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setRightSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(2, has, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setBottomSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(3, has, color, widthDp, startPaddingDp, endPaddingDp);
    }

    /**
     * Unset sides stay null here, and the decoration stub draws them as no line. The library fills
     * them with a default side line marked as absent.
     */
    public Y_Divider create() {
        return new Y_Divider(lines.clone());
    }
}
