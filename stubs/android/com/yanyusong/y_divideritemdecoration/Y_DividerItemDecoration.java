/*
 * Stand-in for Y_DividerItemDecoration (served by no registry): an ItemDecoration that keeps room
 * for, and draws, the side lines that getDivider gives each item.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(Y_Divider divider, int side) {
        Y_Divider.SideLine line = divider == null ? null : divider.lines[side];
        return line == null || !line.has ? 0 : (int) (line.widthDp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(px(divider, 0), px(divider, 1), px(divider, 2), px(divider, 3));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            for (int side = 0; side < 4; side++) {
                Y_Divider.SideLine line = divider.lines[side];
                int width = px(divider, side);
                if (width == 0) {
                    continue;
                }
                paint.setColor(line.color);
                // Paddings are truncated here and child margins are ignored. The library rounds
                // paddings, offsets lines by margins, and at zero padding stretches each line by
                // its width to fill the corners.
                int start = (int) (line.startPaddingDp * density);
                int end = (int) (line.endPaddingDp * density);
                if (side == 0) c.drawRect(child.getLeft() - width, child.getTop() + start, child.getLeft(), child.getBottom() - end, paint);
                if (side == 1) c.drawRect(child.getLeft() + start, child.getTop() - width, child.getRight() - end, child.getTop(), paint);
                if (side == 2) c.drawRect(child.getRight(), child.getTop() + start, child.getRight() + width, child.getBottom() - end, paint);
                if (side == 3) c.drawRect(child.getLeft() + start, child.getBottom(), child.getRight() - end, child.getBottom() + width, paint);
            }
        }
    }
}
