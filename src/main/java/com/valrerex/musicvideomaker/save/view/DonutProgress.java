/*
 * Draws a grey full circle and then a white arc on top, both as 4 dp strokes. The ring is inset by
 * half the stroke width so the stroke stays inside the view bounds.
 */
package com.valrerex.musicvideomaker.save.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenUtils;

/** A ring that fills clockwise from the top as progress goes from 0 to 100. */
public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dpToPx(4));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps the value to 0 to 100, so 150 becomes 100 and -5 becomes 0, then requests a
        // redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        // The oval fills the view, so a view that is not square draws an ellipse.
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.GRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise. Progress 25 gives 360
        // * 25 / 100 = 90 degrees, a quarter ring, and the float divisor keeps fractions.
        canvas.drawArc(ring, -90, 360 * progress / 100f, false, paint);
    }
}
