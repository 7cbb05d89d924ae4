/*
 * Draws one collage cell's photo and handles its touches, edits and drag-to-swap. A down must
 * first land in the photo area; after that, while a long-press drag runs, moves go to the floating
 * copy, and otherwise to the scale and gesture detectors. The photo area is the view size minus
 * four pixel borders and is rebuilt with the clip path whenever size, borders, corner size or
 * shape change, and reset refits the photo after size, border or bitmap changes. Swaps exchange
 * drawables between ItemView siblings by their index among the parent's ItemView children and
 * apply the same indices to the shared EditState.
 */
package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;
import cache.EditState;
import collagelayout.StartDragLayoutItemEvent;
import collagelayout.StopDragLayoutItemEvent;
import events.LayoutItemTouchUpEvent;
import swap.SwapModeEvent;

/**
 * One photo cell of a collage layout: the photo is drawn through drawMatrix inside the borders,
 * clipped to clipPath. A tap activates the cell, a scroll moves the photo, a pinch scales it and
 * a long press drags a copy of it onto another cell to swap their photos.
 */
public class ItemView extends ImageView {
    /**
     * Fires on selection (a pan over an unselected cell), activation (a tap outside swap mode) and
     * a down outside this cell's photo area that no ItemView beneath it holds either.
     */
    public interface ItemViewCallback {
        void onItemSelected(ItemView itemView);

        void onItemActivated(ItemView itemView);

        void onBlankAreaClick();
    }

    /**
     * One zoom step scales by 10%; zoomOut divides by the same factor, so an in and an out cancel
     * apart from float rounding.
     */
    private static final float ZOOM_STEP = 1.1f;

    protected ItemViewCallback callback;
    /**
     * Point of the last accepted down in parent coordinates; the drag code subtracts getLeft and
     * getTop again to recover the offset inside the cell.
     */
    protected float touchX;
    protected float touchY;
    /**
     * Raw screen point of the long press, where the floating copy is first placed.
     */
    protected float longPressX;
    protected float longPressY;
    /**
     * Single transform for every edit; each change is posted onto it, so edits compound in order,
     * and it is passed to setImageMatrix after every change.
     */
    protected final Matrix drawMatrix = new Matrix();
    protected final Path clipPath = new Path();

    private float borderLeftPercent = 1f;
    private float borderTopPercent = 1f;
    private float borderRightPercent = 1f;
    private float borderBottomPercent = 1f;
    /**
     * Pixel insets from each view edge to the photo area, which is (borderLeft, borderTop, width -
     * borderRight, height - borderBottom).
     */
    private float borderLeft;
    private float borderTop;
    private float borderRight;
    private float borderBottom;
    /**
     * Corner radius in px, used only for the rectangular outline (sides 0).
     */
    private int cornerSize;
    /**
     * 0 gives a rounded rectangle, 1 an oval, 2 or more a polygon or star.
     */
    private int sides;
    private float shapeAngle;
    /**
     * Below 1 turns the polygon into a star whose inner corners sit at this fraction of the outer
     * radius.
     */
    private float innerRadius = 1f;
    /**
     * While true, a tap swaps with the picked cell, and pans and long presses are ignored.
     */
    private boolean swapMode;
    /**
     * True from a long press until up, cancel or cancelEdit; touches then bypass both detectors.
     */
    private boolean dragging;
    private ImageView dragImage;
    /**
     * Photo area in view coordinates: hit tests use it, and zooms, rotations and flips pivot on
     * its centre.
     */
    private final RectF inner = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ItemView(Context context) {
        super(context);
        // Outline drawn around a selected cell.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.layout_item_select_line_size));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // In swap mode a tap completes the swap instead of activating the cell.
                if (swapMode) {
                    swapWithSelected();
                } else if (callback != null) {
                    callback.onItemActivated(ItemView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The first pan also asks the callback to select the cell.
                if (!dragging && !swapMode) {
                    select();
                    // The detector gives old minus new position, so negating moves the photo with
                    // the finger: a 10px drag right arrives as dx = -10 and translates by +10.
                    drawMatrix.postTranslate(-dx, -dy);
                    setImageMatrix(drawMatrix);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!swapMode) {
                    // Kept with touchX and touchY so the finger stays on the same spot of the
                    // copy.
                    longPressX = e.getRawX();
                    longPressY = e.getRawY();
                    dragging = true;
                    onDragStart();
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pivots on the photo area's centre rather than the pinch focus, so the photo
                // grows about the cell's middle wherever the fingers are.
                drawMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), inner.centerX(), inner.centerY());
                setImageMatrix(drawMatrix);
                return true;
            }
        });
    }

    public void setCallback(ItemViewCallback callback) {
        this.callback = callback;
    }

    private void select() {
        // Skipped once the view is marked selected, so repeated scroll events do not repeat the
        // call.
        if (!isSelected() && callback != null) {
            callback.onItemSelected(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Returning false on a down refuses the gesture so it can go elsewhere; for shape
            // cells the test is the outline, not the rectangle.
            if (!contains(event.getX(), event.getY())) {
                if (callback != null && !coversLowerItem(event)) {
                    callback.onBlankAreaClick();
                }
                return false;
            }
            touchX = getLeft() + event.getX();
            touchY = getTop() + event.getY();
        }
        // During a drag the detectors see nothing, so the photo neither pans nor scales while the
        // copy moves.
        if (dragging) {
            if (action == MotionEvent.ACTION_MOVE) {
                onDragMove(event.getRawX(), event.getRawY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                onDragEnd(event.getRawX(), event.getRawY());
            }
        } else {
            // Both detectors receive every event, so a pinch and a pan can act in one gesture.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }
        // Posted on every up or cancel that reaches here, whether or not a drag ran.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            new LayoutItemTouchUpEvent().post();
        }
        return true;
    }

    /** Whether an item view drawn below this one holds the point, so the touch is its own. */
    private boolean coversLowerItem(MotionEvent event) {
        // Requires an attached ViewGroup parent; children at lower indices lie beneath this one.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = parent.indexOfChild(this) - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            // Converts the local point to the child's coordinates: this at x 100, child at x 40,
            // local x 10 gives child x 70.
            if (child instanceof ItemView && ((ItemView) child).contains(event.getX() + getX() - child.getX(), event.getY() + getY() - child.getY())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the point (in this view's coordinates) lies in the photo area. */
    protected boolean contains(float x, float y) {
        // Rectangle test; ShapeItemView overrides it to test the outline.
        return inner.contains(x, y);
    }

    public void onDragStart() {
        // A copy sized like the cell, 60% opaque, with the same drawable and matrix; this cell is
        // hidden and the copy handed out in a StartDragLayoutItemEvent.
        ImageView img = new ImageView(getContext());
        img.setLayoutParams(new FrameLayout.LayoutParams(getWidth(), getHeight()));
        img.setImageDrawable(getDrawable());
        img.setScaleType(ScaleType.MATRIX);
        img.setImageMatrix(drawMatrix);
        img.setAlpha(0.6f);
        // Keeps the touch offset inside the cell: a long press at raw x 300, 40px inside the cell,
        // puts the copy's left at 260; Y also subtracts the status bar height.
        img.setX(longPressX - (touchX - getLeft()));
        img.setY(longPressY - (touchY - getTop()) - ScreenUtils.getStatusBarHeight());
        setVisibility(View.INVISIBLE);
        dragImage = img;
        new StartDragLayoutItemEvent(img).post();
    }

    public void onDragMove(float x, float y) {
        if (dragImage != null) {
            // Same placement as onDragStart, using the current raw point.
            dragImage.setX(x - (touchX - getLeft()));
            dragImage.setY(y - (touchY - getTop()) - ScreenUtils.getStatusBarHeight());
        }
    }

    /** Drops the copy: over another cell the two photos swap places. */
    public void onDragEnd(float x, float y) {
        setVisibility(View.VISIBLE);
        dragImage = null;
        // x and y are raw screen points, so subtracting each item's on-screen origin gives its
        // local point; the first other cell holding it wins and a drop on this cell swaps nothing.
        List<ItemView> items = siblings();
        int[] origin = new int[2];
        for (ItemView item : items) {
            item.getLocationOnScreen(origin);
            if (item != this && item.contains(x - origin[0], y - origin[1])) {
                swap(items, items.indexOf(this), items.indexOf(item));
                break;
            }
        }
        // Posted whether or not a swap happened.
        new StopDragLayoutItemEvent().post();
    }

    /** In swap mode a tap swaps this photo with the selected one and ends swap mode. */
    private void swapWithSelected() {
        List<ItemView> items = siblings();
        // An out-of-range pick, e.g. -1, or a tap on the picked cell itself skips the swap, but
        // swap mode is ended either way.
        int from = EditState.getInstance().getPickIndex();
        int to = items.indexOf(this);
        if (from >= 0 && from < items.size() && from != to) {
            swap(items, from, to);
        }
        new SwapModeEvent(false).post();
    }

    /** The item views of the parent layout, in the order they were added. */
    private List<ItemView> siblings() {
        // Built fresh on each call, skipping children that are not ItemViews, so indices count
        // only cells; needs an attached parent.
        List<ItemView> items = new ArrayList<>();
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ItemView) {
                items.add((ItemView) parent.getChildAt(i));
            }
        }
        return items;
    }

    private static void swap(List<ItemView> items, int from, int to) {
        // These indices go straight to EditState, so cell order among ItemView children must match
        // its photo and bitmap order.
        EditState.getInstance().swapPhotos(from, to);
        EditState.getInstance().swapBitmaps(from, to);
        // Held before the from cell's drawable is overwritten.
        Drawable drawable = items.get(from).getDrawable();
        items.get(from).setImageDrawable(items.get(to).getDrawable());
        // setImageDrawable does not refit here, so each cell is reset to fit its new photo instead
        // of keeping the other cell's matrix.
        items.get(from).reset();
        items.get(to).setImageDrawable(drawable);
        items.get(to).reset();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Every new bitmap is refitted, dropping earlier pans, zooms, rotations and flips.
        super.setImageBitmap(bm);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change rebuilds the area and refits, so edits made at the old size are lost.
        updateInner();
        reset();
    }

    private void updateInner() {
        inner.set(borderLeft, borderTop, getWidth() - borderRight, getHeight() - borderBottom);
        // Cleared first because buildClipPath only adds to the path.
        clipPath.reset();
        buildClipPath(clipPath, inner);
    }

    /**
     * The outline of the photo area: a rounded rectangle, an oval (1 side), or a polygon of the given
     * sides inscribed in the oval, a star when every second corner sits at innerRadius of it.
     */
    protected void buildClipPath(Path path, RectF rect) {
        if (sides == 0) {
            path.addRoundRect(rect, cornerSize, cornerSize, Path.Direction.CW);
        } else if (sides == 1) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            // A star doubles the corners, alternating outer and inner points: 5 sides with
            // innerRadius 0.5 give 10 corners.
            int corners = innerRadius < 1 ? sides * 2 : sides;
            for (int i = 0; i < corners; i++) {
                // Corner 0 sits at shapeAngle minus 90 degrees, straight up at angle 0 since
                // screen Y grows downward, then steps clockwise: 4 corners at angle 0 sit top,
                // right, bottom, left.
                double a = Math.toRadians(shapeAngle - 90 + 360.0 * i / corners);
                // Radii are fractions of the rect, scaled separately by width and height, so the
                // shape stretches to fill it; with innerRadius 1 odd corners also get 0.5.
                float r = i % 2 == 1 ? innerRadius / 2 : 0.5f;
                float px = rect.centerX() + (float) Math.cos(a) * rect.width() * r;
                float py = rect.centerY() + (float) Math.sin(a) * rect.height() * r;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
        }
    }

    /**
     * Rebuilds the outline only; the photo is not refitted.
     */
    public void setShape(int sides, float angle, float innerRadius) {
        this.sides = sides;
        this.shapeAngle = angle;
        this.innerRadius = innerRadius;
        updateInner();
        invalidate();
    }

    /** Fits the photo to cover the photo area, centred, with no rotation or flip. */
    public void reset() {
        Drawable d = getDrawable();
        drawMatrix.reset();
        // With no drawable, no intrinsic size or an area of no width, the matrix stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && inner.width() > 0) {
            // The larger ratio makes the photo cover the area, cropping the long side: a 1000x500
            // photo in a 300x300 area scales by max(0.3, 0.6) = 0.6 to 600x300, then shifts left
            // 150 so the centres meet.
            float scale = Math.max(inner.width() / d.getIntrinsicWidth(), inner.height() / d.getIntrinsicHeight());
            drawMatrix.postScale(scale, scale);
            drawMatrix.postTranslate(inner.centerX() - d.getIntrinsicWidth() * scale / 2, inner.centerY() - d.getIntrinsicHeight() * scale / 2);
        }
        setImageMatrix(drawMatrix);
        invalidate();
    }

    private void transform(float scaleX, float scaleY, float degrees, float dx, float dy) {
        // Scale and rotation pivot on the area's centre and the translation follows, all posted
        // after earlier edits, so moveRight after a rotation still moves right on screen.
        drawMatrix.postScale(scaleX, scaleY, inner.centerX(), inner.centerY());
        drawMatrix.postRotate(degrees, inner.centerX(), inner.centerY());
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
        invalidate();
    }

    public void rotate(int degrees) {
        transform(1, 1, degrees, 0, 0);
    }

    public void zoomIn() {
        transform(ZOOM_STEP, ZOOM_STEP, 0, 0, 0);
    }

    public void zoomOut() {
        transform(1 / ZOOM_STEP, 1 / ZOOM_STEP, 0, 0, 0);
    }

    public void moveLeft() {
        // Each nudge is 5dp converted to pixels.
        transform(1, 1, 0, -ScreenUtils.dpToPx(5), 0);
    }

    public void moveRight() {
        transform(1, 1, 0, ScreenUtils.dpToPx(5), 0);
    }

    public void moveUp() {
        transform(1, 1, 0, 0, -ScreenUtils.dpToPx(5));
    }

    public void moveDown() {
        transform(1, 1, 0, 0, ScreenUtils.dpToPx(5));
    }

    public void flipHorizontally() {
        // Scale -1 about the area's centre mirrors the photo in place.
        transform(-1, 1, 0, 0, 0);
    }

    public void flipVertically() {
        transform(1, -1, 0, 0, 0);
    }

    /** Starts an animated photo; a still photo ignores it. */
    public void play() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    public void pause() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
    }

    /** Redraws the photo with its current matrix. */
    public void refresh() {
        setImageMatrix(drawMatrix);
        invalidate();
    }

    /** Ends a drag without a drop: the cell shows again and nothing is swapped. */
    public void cancelEdit() {
        // Does nothing unless a drag runs, so it can be called on every cell.
        if (dragging) {
            dragging = false;
            dragImage = null;
            setVisibility(View.VISIBLE);
            new StopDragLayoutItemEvent().post();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Only the photo is clipped; the frame is drawn after restore, so it stays rectangular on
        // round or star cells.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (isSelected()) {
            // Insets by half the stroke so the whole line falls inside the photo area.
            float half = linePaint.getStrokeWidth() / 2;
            canvas.drawRect(inner.left + half, inner.top + half, inner.right - half, inner.bottom - half, linePaint);
        }
    }

    public Path getClipPath() {
        return clipPath;
    }

    /** Whether the edges of this cell may be dragged to resize it and its neighbours. */
    public boolean isEditable() {
        // CommonItemView returns true.
        return false;
    }

    public void setSwapMode(boolean swapMode) {
        this.swapMode = swapMode;
    }

    /**
     * Rebuilds the outline without refitting the photo.
     */
    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
        updateInner();
        invalidate();
    }

    /**
     * Pixel values; unlike setCornerSize and setShape this refits the photo, dropping earlier
     * edits.
     */
    public void setBorders(float left, float top, float right, float bottom) {
        borderLeft = left;
        borderTop = top;
        borderRight = right;
        borderBottom = bottom;
        updateInner();
        reset();
    }

    public float getBorderLeft() {
        return borderLeft;
    }

    public float getBorderTop() {
        return borderTop;
    }

    public float getBorderRight() {
        return borderRight;
    }

    public float getBorderBottom() {
        return borderBottom;
    }

    public float getBorderLeftPercent() {
        return borderLeftPercent;
    }

    public void setBorderLeftPercent(float percent) {
        borderLeftPercent = percent;
    }

    public float getBorderTopPercent() {
        return borderTopPercent;
    }

    public void setBorderTopPercent(float percent) {
        borderTopPercent = percent;
    }

    public float getBorderRightPercent() {
        return borderRightPercent;
    }

    public void setBorderRightPercent(float percent) {
        borderRightPercent = percent;
    }

    public float getBorderBottomPercent() {
        return borderBottomPercent;
    }

    public void setBorderBottomPercent(float percent) {
        borderBottomPercent = percent;
    }

    public int getTotalLeft() {
        // getX includes translationX and is truncated: x 12.8 gives 12.
        return (int) getX();
    }

    public int getTotalTop() {
        return (int) getY();
    }

    public int getTotalWidth() {
        return getWidth();
    }

    public int getTotalHeight() {
        return getHeight();
    }

    public int getTotalRight() {
        return getTotalLeft() + getTotalWidth();
    }

    public int getTotalBottom() {
        return getTotalTop() + getTotalHeight();
    }

    public float getDragLeft() {
        // Photo area edge in parent coordinates: x 100 with borderLeft 4 gives 104.
        return getTotalLeft() + borderLeft;
    }

    public float getDragTop() {
        return getTotalTop() + borderTop;
    }

    public float getDragRight() {
        return getTotalRight() - borderRight;
    }

    public float getDragBottom() {
        return getTotalBottom() - borderBottom;
    }
}
