/*
 * Keeps an ordered list of photo items, one selected item with three corner handles, and the state
 * of the touch in progress. Call setSize before setPhotos, because new items are placed in cells
 * of the stored size. Call setListener before any touch, because the callbacks are made without a
 * null check. onTouchEvent sends each gesture to a handle, a one-finger drag or a two-finger
 * pinch. Each gesture rebuilds the item's transform from downMatrix, the transform saved at its
 * start, so moves never accumulate. onDraw positions the handles, and hit tests use those drawn
 * positions.
 */
package com.valrerex.musicvideomaker.photofreestyle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

import app.freestyle8.CircleDrawableItem;
import app.freestyle8.DrawableTransformItem;
import app.freestyle8.FreestyleTouchHandler;
import app.freestyle8.FreestyleTouchListener;
import app.freestyle8.TransformItem;
import freestyle.FreestyleConfig;

/**
 * Photos scattered on the canvas as transformable items. Touch an item to select it, drag it,
 * pinch to scale and rotate; the handles of the selected item delete (top left), flip (top right)
 * and scale/rotate (bottom right) it. A touch on blank canvas clears the selection.
 */
public class FreestyleView extends View {
    /**
     * Tilts in degrees given to new items by their position, repeating after eight entries; a lone
     * item stays straight.
     */
    private static final float[] ROTATIONS = {-8, 6, -4, 10, -10, 4, 8, -6};

    public interface Listener {
        void onItemDrag(TransformItem item);

        void onItemUnselected();

        void onItemRemoved(TransformItem item);

        void onItemDown(TransformItem item);

        void onItemUp(TransformItem item);

        void onItemFlipped(TransformItem item);

        void onItemRotated(TransformItem item);

        void onItemClicked(TransformItem item);
    }

    /**
     * Sets both drawing order and hit order: the last item is drawn on top and is found first when
     * touched.
     */
    private final List<TransformItem> items = new ArrayList<>();
    /**
     * Their centres are set in onDraw from the selected item's corners, so they mean something
     * only while an item is selected.
     */
    private final List<CircleDrawableItem> handles = new ArrayList<>();
    private final FreestyleTouchListener blankTouch = new FreestyleTouchHandler();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected item's transform at the start of the current drag, pinch or handle gesture;
     * moves rebuild the transform from this copy.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * The selected item's centre in view coordinates; it is filled on a handle's touch down and is
     * the fixed point of the zoom handle.
     */
    private final PointF center = new PointF();
    /**
     * How far a single finger must travel before a touch counts as a drag rather than a click.
     */
    private final int touchSlop;
    private TransformItem currentItem;
    private FreestyleTouchListener activeHandle;
    private Listener listener;
    private int viewWidth;
    private int viewHeight;
    /**
     * Start point of the gesture, or the first anchor of a pinch or handle; it is reset to the
     * remaining finger after a pinch ends.
     */
    private float downX;
    private float downY;
    private float downDistance;
    private float downAngle;
    /**
     * Stays true for the rest of the gesture once set, so the lift is then not reported as a
     * click.
     */
    private boolean moved;
    private boolean pinching;

    public FreestyleView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handlePaint.setColor(0xffffffff);
        // The second argument picks the corner whose mapped point the handle sits on; onDraw reads
        // that x,y pair from the points array.
        addHandle(R.drawable.sticker_delete, 0, new HandleTouch() {
            @Override
            public void onTouchEnd(FreestyleView view, MotionEvent event) {
                removeCurrentItem();
            }
        });
        addHandle(R.drawable.sticker_flip, 1, new HandleTouch() {
            @Override
            public void onTouchEnd(FreestyleView view, MotionEvent event) {
                setMode(1);
            }
        });
        // Anchors the transform at the item's centre with the finger as the second point, so
        // dragging this handle scales and turns the item about its centre. Example: a finger 100
        // px from the centre, moved to 150 px and a quarter turn around, gives scale 1.5 and 90
        // degrees.
        addHandle(R.drawable.sticker_zoom, 3, new HandleTouch() {
            @Override
            public void onTouchStart(FreestyleView view, MotionEvent event) {
                startTransform(center.x, center.y, event.getX(), event.getY());
            }

            @Override
            public void onTouchMove(FreestyleView view, MotionEvent event) {
                transform(center.x, center.y, event.getX(), event.getY());
            }

            @Override
            public void onTouchEnd(FreestyleView view, MotionEvent event) {
                // Reported as rotated whether the gesture scaled the item, turned it or both.
                listener.onItemRotated(currentItem);
            }
        });
    }

    /** Handle touches; unused phases do nothing. */
    private static class HandleTouch implements FreestyleTouchListener {
        @Override
        public void onTouchStart(FreestyleView view, MotionEvent event) {
        }

        @Override
        public void onTouchMove(FreestyleView view, MotionEvent event) {
        }

        @Override
        public void onTouchEnd(FreestyleView view, MotionEvent event) {
        }
    }

    /**
     * Handles keep the order they were added in, and findHandle returns the first hit, so the
     * delete handle wins where circles overlap.
     */
    private void addHandle(int drawableId, int corner, FreestyleTouchListener touch) {
        CircleDrawableItem handle = new CircleDrawableItem(ContextCompat.getDrawable(getContext(), drawableId), corner);
        handle.setTouchListener(touch);
        handles.add(handle);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Also fixes the view's layout size; placeItem divides these values into cells.
     */
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * One item per non-null bitmap. An item whose photo stays keeps its place; new photos are
     * placed by placeItem.
     */
    public void setPhotos(List<Photo> photos, List<Bitmap> bitmaps) {
        // Old items are reused only when their photo is the very same instance; old items that
        // match nothing are dropped from the list.
        List<TransformItem> old = new ArrayList<>(items);
        items.clear();
        // The count includes null bitmaps, so the grid is sized for every entry and a skipped
        // bitmap leaves its cell empty.
        int count = bitmaps == null ? 0 : bitmaps.size();
        // Every item gets the same square size from the freestyle config, whatever the bitmap's
        // shape.
        int size = FreestyleConfig.getInstance().getWidth();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null) {
                continue;
            }
            // Photos match bitmaps by index; a missing photo gives null, which never matches an
            // old item.
            Photo photo = photos != null && i < photos.size() ? photos.get(i) : null;
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            TransformItem item = null;
            for (TransformItem o : old) {
                if (o.getPhoto() != null && o.getPhoto() == photo) {
                    // placeItem is skipped for a kept item, so this code leaves its transform as
                    // it was.
                    item = o.setDrawable(drawable, size, size);
                    // Removing while iterating works here only because the loop breaks straight
                    // after.
                    old.remove(o);
                    break;
                }
            }
            if (item == null) {
                item = new DrawableTransformItem(drawable, size, size);
                item.setPhoto(photo);
                placeItem(item, i, count);
            }
            items.add(item);
        }
        // If the selected item did not survive, the selection is dropped with no onItemUnselected
        // call.
        if (!items.contains(currentItem)) {
            currentItem = null;
        }
        invalidate();
    }

    /** Spreads the items over a grid of the canvas, each turned a little. */
    protected void placeItem(TransformItem item, int index, int count) {
        // Example: 5 items on a 900x600 canvas give 3 columns and 2 rows of 300x300 cells; index 4
        // sits in column 1, row 1, centred at (450, 450).
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        float cellWidth = viewWidth / (float) columns;
        float cellHeight = viewHeight / (float) rows;
        float x = cellWidth * (index % columns + 0.5f);
        float y = cellHeight * (index / columns + 0.5f);
        // An item may overrun its cell by up to 20 percent but is never enlarged; a 600 px item in
        // a 300 px cell gets 1.2 × 0.5 = 0.6.
        float scale = Math.min(1f, 1.2f * Math.min(cellWidth / item.getWidth(), cellHeight / item.getHeight()));
        Matrix matrix = item.getTransform();
        // Centres the item on its cell, then scales and tilts it about that centre so the tilt
        // does not shift it; index 4 gets -10 degrees.
        matrix.setTranslate(x - item.getWidth() / 2f, y - item.getHeight() / 2f);
        matrix.postScale(scale, scale, x, y);
        matrix.postRotate(count == 1 ? 0 : ROTATIONS[index % ROTATIONS.length], x, y);
    }

    /**
     * Releases and forgets every item without any callback; the handles stay for reuse.
     */
    public void release() {
        for (TransformItem item : items) {
            item.release();
        }
        items.clear();
        currentItem = null;
    }

    public TransformItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Does nothing and reports nothing when no item is selected.
     */
    public void clearSelection() {
        if (currentItem != null) {
            currentItem = null;
            invalidate();
            listener.onItemUnselected();
        }
    }

    /** 1 flips the selected item horizontally, 2 vertically. */
    public void setMode(int mode) {
        TransformItem item = currentItem;
        if (item == null) {
            return;
        }
        if (mode == 1) {
            // preScale mirrors in the item's own frame about its local centre, so the item keeps
            // its place and tilt on the canvas.
            item.getTransform().preScale(-1, 1, item.getWidth() / 2f, item.getHeight() / 2f);
            item.setFlipHorizontal(!item.isFlipHorizontal());
        } else if (mode == 2) {
            item.getTransform().preScale(1, -1, item.getWidth() / 2f, item.getHeight() / 2f);
            item.setFlipVertical(!item.isFlipVertical());
        }
        // Any other mode value changes nothing, but the view still redraws and reports a flip.
        invalidate();
        listener.onItemFlipped(item);
    }

    public void setBorderSize(int size) {
        for (TransformItem item : items) {
            item.setBorderWidth(size);
        }
        invalidate();
    }

    /**
     * Reachable only through the delete handle, and findHandle returns a handle only while an item
     * is selected.
     */
    private void removeCurrentItem() {
        TransformItem item = currentItem;
        items.remove(item);
        currentItem = null;
        invalidate();
        listener.onItemRemoved(item);
        // The item is released only after the listener has seen it, so the listener can still read
        // it.
        item.release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (TransformItem item : items) {
            item.draw(canvas);
        }
        if (currentItem != null) {
            // Four corners as x,y pairs, mapped into view coordinates before the handles are
            // centred on them.
            float[] corners = new float[8];
            float[] points = new float[8];
            currentItem.getCorners(corners);
            currentItem.mapPoints(points, corners);
            for (CircleDrawableItem handle : handles) {
                handle.setCenterX(points[handle.getIndex() * 2]);
                handle.setCenterY(points[handle.getIndex() * 2 + 1]);
                handle.getTransform().setTranslate(handle.getCenterX() - handle.getWidth() / 2f,
                        handle.getCenterY() - handle.getHeight() / 2f);
                handle.drawWithCircle(canvas, handlePaint);
            }
        }
    }

    /**
     * Tests against a circle of twice the handle radius, so with radius 20 a touch within 40 px
     * counts. Positions come from the last onDraw.
     */
    private CircleDrawableItem findHandle(float x, float y) {
        if (currentItem != null) {
            for (CircleDrawableItem handle : handles) {
                float dx = x - handle.getCenterX();
                float dy = y - handle.getCenterY();
                if (dx * dx + dy * dy <= handle.getRadius() * handle.getRadius() * 4) {
                    return handle;
                }
            }
        }
        return null;
    }

    /**
     * Searches from the end so the topmost item under the finger wins.
     */
    private TransformItem findItem(float x, float y) {
        float[] point = {x, y};
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).containsPoint(point)) {
                return items.get(i);
            }
        }
        return null;
    }

    private void startTransform(float x0, float y0, float x1, float y1) {
        downMatrix.set(currentItem.getTransform());
        downX = x0;
        downY = y0;
        // Length and angle of the segment from the anchor to the second point at gesture start;
        // transform compares later segments with these.
        downDistance = (float) Math.hypot(x1 - x0, y1 - y0);
        downAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    /** Moves the item with (x0, y0) and scales and turns it about that point by how the segment to (x1, y1) has changed. */
    private void transform(float x0, float y0, float x1, float y1) {
        // When both points started at the same place there is nothing to compare with, and
        // skipping avoids a division by zero.
        if (downDistance == 0) {
            return;
        }
        float scale = (float) Math.hypot(x1 - x0, y1 - y0) / downDistance;
        float angle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0)) - downAngle;
        Matrix matrix = new Matrix(downMatrix);
        // Translates first, then scales and turns about the new anchor, so the anchor point stays
        // under the finger.
        matrix.postTranslate(x0 - downX, y0 - downY);
        matrix.postScale(scale, scale, x0, y0);
        matrix.postRotate(angle, x0, y0);
        currentItem.setTransform(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                pinching = false;
                // Handles are tried before items, so a handle lying over another item still takes
                // the touch.
                activeHandle = findHandle(x, y);
                if (activeHandle != null) {
                    // The zoom handle's onTouchStart reads the item's centre, so the centre must
                    // be mapped first.
                    currentItem.mapCenterPoint(center, new float[2], new float[2]);
                    activeHandle.onTouchStart(this, event);
                    return true;
                }
                TransformItem item = findItem(x, y);
                if (item == null) {
                    blankTouch.onTouchStart(this, event);
                    return true;
                }
                currentItem = item;
                // Moving the item to the end of the list raises it to the top for drawing and for
                // hit tests.
                items.remove(item);
                items.add(item);
                downMatrix.set(item.getTransform());
                listener.onItemDown(item);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger starts a pinch, and only on a selected item with no handle
                // in use; setting moved keeps the lift from counting as a click.
                if (currentItem != null && activeHandle == null && event.getPointerCount() == 2) {
                    pinching = true;
                    moved = true;
                    startTransform(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeHandle != null) {
                    activeHandle.onTouchMove(this, event);
                } else if (pinching && event.getPointerCount() >= 2) {
                    transform(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                } else if (currentItem != null && !pinching) {
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                    if (moved) {
                        // Rebuilt from the start transform on every move, so the offset is never
                        // added twice.
                        Matrix matrix = new Matrix(downMatrix);
                        matrix.postTranslate(x - downX, y - downY);
                        currentItem.setTransform(matrix);
                        invalidate();
                        listener.onItemDrag(currentItem);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (pinching) {
                    pinching = false;
                    // The pointer index of the finger still down when exactly two were down: if
                    // index 0 lifted, the other is 1.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    // Resetting the start point and matrix lets the drag continue from the
                    // remaining finger without a jump; moved stays true.
                    downX = event.getX(remaining);
                    downY = event.getY(remaining);
                    downMatrix.set(currentItem.getTransform());
                    listener.onItemRotated(currentItem);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A handle gesture ends with the handle's own action and no up or click callback.
                if (activeHandle != null) {
                    activeHandle.onTouchEnd(this, event);
                    activeHandle = null;
                } else if (currentItem != null) {
                    listener.onItemUp(currentItem);
                    // A touch that never left the slop is also reported as a click.
                    if (!moved) {
                        listener.onItemClicked(currentItem);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
