/*
 * Each pinch step multiplies a running scale, clamps it to the range 1 to 4, and applies it as the
 * view's scaleX and scaleY. The whole view grows about its pivot; the image matrix does not
 * change.
 */
package com.valrerex.musicvideomaker.pickphotos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms between 1x and 4x with a pinch.
 */
public class PhotoView extends AppCompatImageView {

    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Example: at 3.5 a factor of 1.5 gives 5.25, which is clamped to 4; at 1 a factor
                // of 0.8 gives 0.8, which is clamped to 1.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes only to the detector and its result is returned, so the superclass
        // touch handling, such as clicks, never runs.
        return detector.onTouchEvent(event);
    }
}
