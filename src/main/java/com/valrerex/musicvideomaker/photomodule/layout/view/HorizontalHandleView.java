/*
 * Turns a horizontal drag on the handle into whole-pixel X offsets for a callback, then one end
 * call on release or cancel; with no callback set, nothing is reported.
 */
package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A handle dragged along X: reports each whole-pixel move since the last report, then the end. */
public class HorizontalHandleView extends ImageView {
    /**
     * offset is a signed pixel count since the last report, positive to the right.
     */
    public interface HorizontalHandleCallback {
        void onDrag(float offset);

        void onDragEnd();
    }

    private HorizontalHandleCallback callback;
    private float last;

    public HorizontalHandleView(Context context) {
        super(context);
    }

    public void setCallback(HorizontalHandleCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The int cast drops fractions toward zero and last advances only by what was
                // reported, so small moves add up: raw moves of 0.6 then 1.3 report 0, then 1.
                int offset = (int) (event.getRawX() - last);
                if (offset != 0 && callback != null) {
                    last += offset;
                    callback.onDrag(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.onDragEnd();
                }
                break;
            default:
                break;
        }
        // Consumes every event, down included, so the whole gesture stays here.
        return true;
    }
}
