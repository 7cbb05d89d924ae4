// Replacement for the sticker view library's StickerView (com.xiaopo.flying.sticker, a fork): draws, selects, moves, scales, rotates, flips and deletes stickers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;
import com.valrerex.musicvideomaker.photomodule.text.bean.TextTime;

import java.util.ArrayList;
import java.util.List;

import sticker.handler.CircleHandleSticker;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        /** The blank area was touched while a sticker was selected. */
        void onStickerUnselected();

        void onStickerDeleted(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);
    }

    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<CircleHandleSticker> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final PointF mid = new PointF();
    private Sticker handlingSticker;
    private CircleHandleSticker currentIcon;
    private OnStickerOperationListener listener;
    private int mode = NONE;
    private float downX, downY, oldDistance, oldRotation;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        setWillNotDraw(false);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    public void setIcons(List<CircleHandleSticker> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /** Adds the sticker centred and scaled to at most half the view, and selects it (after layout, if not laid out yet). */
    public void addSticker(final Sticker sticker) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> addStickerNow(sticker));
        } else {
            addStickerNow(sticker);
        }
    }

    private void addStickerNow(Sticker sticker) {
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        if (getWidth() > 0 && getHeight() > 0) {
            // The scale is capped at 1, so a sticker already under half the view keeps its size,
            // whereas the library scales every sticker to half the view and enlarges small ones;
            // for example, a 200x100 sticker in a 1080x1920 view gets min(5.4, 19.2) / 2 = 2.7
            // here, which the cap cuts to 1.
            float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2f);
            sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    public void removeCurrentSticker() {
        if (handlingSticker == null) return;
        Sticker removed = handlingSticker;
        stickers.remove(removed);
        handlingSticker = null;
        if (listener != null) listener.onStickerDeleted(removed);
        invalidate();
    }

    /** 1 flips the current sticker horizontally, 2 vertically. */
    public void flipCurrentSticker(int direction) {
        if (handlingSticker == null) return;
        // Any direction other than 1 flips vertically, so 3 flips only vertically here; the
        // library reads the direction as bit flags (1 horizontal, 2 vertical) and flips both ways
        // for 3.
        handlingSticker.getMatrix().preScale(direction == 1 ? -1 : 1, direction == 1 ? 1 : -1,
                handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
        if (listener != null) listener.onStickerFlipped(handlingSticker);
        invalidate();
    }

    public void unselectCurrentSticker() {
        handlingSticker = null;
        invalidate();
    }

    public void selectSticker(String id) {
        for (Sticker sticker : stickers) {
            if (sticker.getId() != null && sticker.getId().equals(id)) handlingSticker = sticker;
        }
        invalidate();
    }

    /**
     * Shows only the stickers whose time range (percent of the duration) holds the given time;
     * stickers without a range stay shown.
     */
    public void setCurrentTime(long time, List<StickerTime> stickerTimes, List<TextTime> textTimes, long duration) {
        for (Sticker sticker : stickers) {
            float start = 0, end = 100;
            if (stickerTimes != null) {
                for (StickerTime t : stickerTimes) {
                    if (t.getId() != null && t.getId().equals(sticker.getId())) {
                        start = t.getStart();
                        end = t.getEnd();
                    }
                }
            }
            if (textTimes != null) {
                for (TextTime t : textTimes) {
                    if (t.getId() != null && t.getId().equals(sticker.getId())) {
                        start = t.getStart();
                        end = t.getEnd();
                    }
                }
            }
            sticker.visible = time >= start * 0.01f * duration && time <= end * 0.01f * duration;
            if (!sticker.visible && sticker == handlingSticker) handlingSticker = null;
        }
        invalidate();
    }

    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) return;
        float distance = distance(mid.x, mid.y, event.getX(), event.getY());
        float rotation = rotation(mid.x, mid.y, event.getX(), event.getY());
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(distance / oldDistance, distance / oldDistance, mid.x, mid.y);
        moveMatrix.postRotate(rotation - oldRotation, mid.x, mid.y);
        handlingSticker.getMatrix().set(moveMatrix);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.visible) sticker.draw(canvas);
        }
        if (handlingSticker == null) return;
        float[] p = handlingSticker.getMappedCorners();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        float angle = handlingSticker.getCurrentAngle();
        for (CircleHandleSticker icon : icons) {
            int corner = icon.getType() & 3;
            icon.setCenterX(p[corner * 2]);
            icon.setCenterY(p[corner * 2 + 1]);
            icon.getMatrix().reset();
            icon.getMatrix().postRotate(angle, icon.getWidth() / 2f, icon.getHeight() / 2f);
            icon.getMatrix().postTranslate(icon.getCenterX() - icon.getWidth() / 2f, icon.getCenterY() - icon.getHeight() / 2f);
            icon.drawHandle(canvas, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingSticker != null && event.getPointerCount() > 1
                        && handlingSticker.contains(event.getX(1), event.getY(1))) {
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(handlingSticker.getMatrix());
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM && handlingSticker != null && listener != null) {
                    listener.onStickerZoomFinished(handlingSticker);
                }
                mode = NONE;
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        mode = DRAG;
        downX = event.getX();
        downY = event.getY();
        currentIcon = findIcon();
        if (currentIcon != null) {
            mode = ICON;
            float[] c = centre(handlingSticker);
            mid.set(c[0], c[1]);
            oldDistance = distance(mid.x, mid.y, downX, downY);
            oldRotation = rotation(mid.x, mid.y, downX, downY);
            downMatrix.set(handlingSticker.getMatrix());
            currentIcon.onTouchDown(this, event);
        } else {
            Sticker touched = findSticker();
            if (touched == null) {
                mode = NONE;
                if (handlingSticker != null) {
                    handlingSticker = null;
                    invalidate();
                    if (listener != null) listener.onStickerUnselected();
                }
                return false;
            }
            handlingSticker = touched;
            downMatrix.set(touched.getMatrix());
            if (listener != null) listener.onStickerTouchedDown(touched);
        }
        invalidate();
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        if (handlingSticker == null) return;
        if (mode == DRAG) {
            moveMatrix.set(downMatrix);
            moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
            handlingSticker.getMatrix().set(moveMatrix);
        } else if (mode == ZOOM && event.getPointerCount() > 1) {
            float distance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            float rotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            moveMatrix.set(downMatrix);
            moveMatrix.postScale(distance / oldDistance, distance / oldDistance, mid.x, mid.y);
            moveMatrix.postRotate(rotation - oldRotation, mid.x, mid.y);
            handlingSticker.getMatrix().set(moveMatrix);
        } else if (mode == ICON && currentIcon != null) {
            currentIcon.onTouchMove(this, event);
        }
    }

    private void onTouchUp(MotionEvent event) {
        if (mode == ICON && currentIcon != null && handlingSticker != null) {
            currentIcon.onTouchUp(this, event);
        } else if (mode == DRAG && handlingSticker != null && listener != null) {
            // A fixed 8 px decides between a click and a drag here, where the library uses the
            // system's scaled touch slop.
            if (Math.abs(event.getX() - downX) < 8 && Math.abs(event.getY() - downY) < 8) {
                listener.onStickerClicked(handlingSticker);
                if (event.getEventTime() - lastClickTime < 300) listener.onStickerDoubleTapped(handlingSticker);
                lastClickTime = event.getEventTime();
            } else {
                listener.onStickerDragFinished(handlingSticker);
            }
        }
        mode = NONE;
        invalidate();
    }

    private CircleHandleSticker findIcon() {
        if (handlingSticker == null) return null;
        for (CircleHandleSticker icon : icons) {
            if (distance(icon.getCenterX(), icon.getCenterY(), downX, downY) <= icon.getRadius() * 2) return icon;
        }
        return null;
    }

    private Sticker findSticker() {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.visible && sticker.contains(downX, downY)) return sticker;
        }
        return null;
    }

    private static float[] centre(Sticker sticker) {
        float[] c = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(c);
        return c;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
