/*
 * Turns a vertical drag on the handle into whole-pixel Y offsets for a callback, then one end call
 * on release or cancel; without a callback nothing is reported.
 */
package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A handle dragged along Y: reports each whole-pixel move since the last report, then the end. */
public class VerticalHandleView extends ImageView {
    /**
     * offset is signed pixels since the last report, positive downward.
     */
    public interface VerticalHandleCallback {
        void onDrag(float offset);

        void onDragEnd();
    }

    private VerticalHandleCallback callback;
    private float last;

    public VerticalHandleView(Context context) {
        super(context);
    }

    public void setCallback(VerticalHandleCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncation toward zero plus advancing last by only the reported amount carries
                // fractions forward: raw moves of 0.6 then 1.3 report 0, then 1.
                int offset = (int) (event.getRawY() - last);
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
