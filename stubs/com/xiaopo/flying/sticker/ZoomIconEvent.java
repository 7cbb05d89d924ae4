// Replacement for the sticker view library's ZoomIconEvent (com.xiaopo.flying.sticker): the zoom handle scales and rotates the current sticker.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

import sticker.handler.StickerTouchListener;

public class ZoomIconEvent implements StickerTouchListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.zoomAndRotateCurrentSticker(motionEvent);
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
