/*
 * A horizontal angle picker drawn on a canvas. Ticks every 5 degrees from -180 to 180 slide past a
 * fixed centre line, and the current angle is printed above it. Sideways drags change the angle in
 * whole degrees, clamped to -180..180, and each step is sent to the OnScaleListener. setAngle sets
 * the angle from code without notifying the listener.
 */
package com.valrerex.musicvideomaker.photomodule.rotate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.ScreenUtils;

/**
 * An angle dial: a ruler of degrees (-180..180) dragged sideways, the current angle at its centre.
 */
public class RotateView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The width of one degree on the ruler; dragging this many pixels changes the angle by 1.
     */
    private final float pxPerDegree = ScreenUtils.dpToPx(4f);
    private int angle;
    private float lastX;
    private OnScaleListener listener;

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ScreenUtils.dpToPx(12f));
    }

    public void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    public void setOnScaleListener(OnScaleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, h = getHeight();
        for (int a = -180; a <= 180; a += 5) {
            // Tick a sits (a - angle) degrees from the centre. For example, with angle 10 the 0
            // tick is drawn 10 degrees' worth of pixels left of centre.
            float x = cx + (a - angle) * pxPerDegree;
            // Multiples of 45, including negatives (Java's -45 % 45 is 0), get longer ticks
            // starting at 40% of the height.
            canvas.drawLine(x, h * (a % 45 == 0 ? 0.4f : 0.55f), x, h * 0.7f, paint);
        }
        canvas.drawLine(cx, h * 0.3f, cx, h * 0.8f, paint);
        canvas.drawText(angle + "\u00b0", cx, h * 0.25f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging left gives positive degrees, and the cast truncates toward zero. For
            // example, 30px at 12px per degree gives 2.
            int degrees = (int) ((lastX - event.getX()) / pxPerDegree);
            if (degrees != 0) {
                // Only the pixels used are taken off lastX, so the 6px left in that example count
                // toward the next move.
                lastX -= degrees * pxPerDegree;
                setAngle(Math.max(-180, Math.min(180, angle + degrees)));
                // Called on every whole-degree step, even when the clamp keeps the angle at 180 or
                // -180.
                if (listener != null) {
                    listener.onScale(angle);
                }
            }
        }
        // Consuming ACTION_DOWN is what makes the view receive the following ACTION_MOVE events.
        return true;
    }

    public interface OnScaleListener {
        void onScale(int angle);
    }
}
