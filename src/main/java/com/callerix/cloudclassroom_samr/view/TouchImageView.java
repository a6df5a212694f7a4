/*
 * Keeps one Matrix as the image's only transform. fit() resets it to a centred whole-image view
 * whenever the size or the drawable changes, the scale listener multiplies into it, and one-finger
 * moves translate it. The scale field tracks zoom relative to that fitted view, so fit() sets it
 * back to 1.
 */
package com.callerix.cloudclassroom_samr.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and can be zoomed with two fingers (1x to 5x) and moved with one.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running zoom to 1..5 and turns it back into a step. For example, at
                // scale 4 with a gesture factor of 1.5, the target of 6 is cut to 5, so the step
                // is 5/4 = 1.25.
                float factor = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    /**
     * Shows the whole image, centred.
     */
    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout, or with a drawable that has no size, there is nothing to fit;
        // onSizeChanged calls again once the view has a width.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio fits both sides. A 1000x500 image in a 500x500 view gives min(0.5,
        // 1.0) = 0.5, and the 250 pixels left over vertically split into 125 above and 125 below.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2, (getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning happens only with one finger and no pinch in progress, so a pinch does not also
        // pan.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // The position is stored on every event, including DOWN, so the first MOVE of a drag moves
        // by the distance from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
