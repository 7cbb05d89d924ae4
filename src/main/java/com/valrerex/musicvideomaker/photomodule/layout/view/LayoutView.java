/*
 * Lays out a collage of rectangular photo cells inside a fixed-size FrameLayout and lets the user
 * resize them by dragging the seams between cells. A subclass creates the cells through addItem
 * during setup. After that, selecting a cell places drag handles and guide marks on its edges and
 * works out, for each interior edge, which cells on either side must move with it. Handle
 * callbacks pass drag offsets to the move methods, which shift those cells' frames with
 * View.layout while clamping against a minimum size. The finish methods then commit the new frames
 * into LayoutParams and request a layout pass, whose onLayout rebuilds the seam groups. Selection
 * changes are mirrored into the shared EditState pick index and announced through posted events.
 */
package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cache.EditState;

import app.collage.editor.CollagePresenter;

import layoutevents.LayoutDeselectEvent;
import collagelayout.LayoutItemClickedEvent;
import layoutevents.LayoutItemSelectedEvent;

import app.util.CrashReporter;
import app.util.ScreenUtils;

/**
 * Subclasses only supply the cells; this base keeps the selection, the eight per-edge cell groups
 * and the narrowest cell on each side of every seam, which rebuildSelectionGroups replaces on each
 * selection change and after each finished drag.
 */
public abstract class LayoutView extends FrameLayout {

    /**
     * True while cells are in swap mode; rebuildSelectionGroups then leaves every handle hidden,
     * and clearSelection turns it off again for all cells.
     */
    protected boolean swapMode;

    /**
     * The cell currently selected, or null; clearSelection keeps it in single-photo mode. The
     * handle, guide and move methods all measure from this cell, and the move and finish methods
     * use it without a null check, so they depend on handles being shown only while a cell is
     * selected.
     */
    protected ItemView selectedItem;

    /**
     * One drag handle per edge of the selected cell; createHandles builds each one hidden, and
     * rebuildSelectionGroups shows it only when its edge lies inside the layout rather than on the
     * frame.
     */
    protected LeftHandleView leftHandle;
    protected TopHandleView topHandle;
    protected RightHandleView rightHandle;
    protected BottomHandleView bottomHandle;

    // 左边缘拖动时，相关的item
    protected ItemView leftItemA;
    /**
     * The narrowest cell by total width on the left of the selected cell's left seam is stored in
     * leftItemA, and the narrowest on its right in leftItemB. moveLeftEdge clamps each step
     * against just these two. Every cell on one side moves by the same offset, so if the narrowest
     * stays at or above minItemSize, the others do too.
     */
    protected ItemView leftItemB;
    // 上边缘拖动时，相关的item
    protected ItemView topItemA;
    /**
     * For the top seam, topItemA is the shortest cell above it and topItemB the shortest below it,
     * both chosen by total height.
     */
    protected ItemView topItemB;
    // 右边缘拖动时，相关的item
    protected ItemView rightItemA;
    /**
     * For the right seam the sides are swapped: rightItemB is the narrowest cell left of it, a
     * group that contains the selected cell itself, and rightItemA is the narrowest cell to its
     * right.
     */
    protected ItemView rightItemB;
    // 下边缘拖动时，相关的item
    protected ItemView bottomItemA;
    /**
     * For the bottom seam, bottomItemB is the shortest cell above it, again a group holding the
     * selected cell, and bottomItemA is the shortest below it.
     */
    protected ItemView bottomItemB;

    // 左边缘拖动时，相邻的item
    protected List<ItemView> leftLeftList = new ArrayList<>();
    /**
     * Each pair holds the cells on the two sides of one seam that move together. Cells in the
     * first list have their far edge (right or bottom) moved, and cells in the second list have
     * their near edge (left or top) moved by the same offset. The pairs are cleared and refilled
     * only once rebuildSelectionGroups gets past its early return.
     */
    protected List<ItemView> leftRightList = new ArrayList<>();
    // 上边缘拖动时，相邻的item
    protected List<ItemView> topTopList = new ArrayList<>();
    /**
     * topTopList cells have their bottoms moved and topBottomList cells their tops, mirroring the
     * left pair on the vertical axis.
     */
    protected List<ItemView> topBottomList = new ArrayList<>();
    // 右边缘拖动时，相邻的item
    protected List<ItemView> rightLeftList = new ArrayList<>();
    /**
     * rightLeftList holds the selected cell's side of the right seam, so the selected cell's own
     * right edge moves with that list.
     */
    protected List<ItemView> rightRightList = new ArrayList<>();
    // 下边缘拖动时，相邻的item
    protected List<ItemView> bottomTopList = new ArrayList<>();
    /**
     * bottomTopList contains the selected cell and grows or shrinks at its bottom;
     * bottomBottomList cells shift their tops.
     */
    protected List<ItemView> bottomBottomList = new ArrayList<>();

    /**
     * Every cell added by addItem, in creation order. That position becomes the pick index written
     * to EditState and sets the order in which setBitmapList assigns bitmaps. It is also the order
     * in which rebuildSelectionGroups walks each seam.
     */
    protected List<ItemView> itemList = new ArrayList<>();

    // 聚焦图片时，指示4个边中点的指示线的粗细
    protected int selectLineSize = (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.layout_item_select_line_size);

    // Layout包含的图片的最小宽度和高度
    protected int minItemSize;

    // 是否请求重新布局item
    protected boolean pendingRelayout;

    /**
     * Fixed pixel size stored by setup before createItemViews runs, because addItem scales cell
     * fractions by it and onMeasure reports exactly this size. A cell edge equal to 0 or to one of
     * these values counts as a frame edge and gets no handle.
     */
    protected int layoutWidth;
    protected int layoutHeight;

    // 四根指示线
    protected View leftGuideLine;
    /**
     * leftGuideLine and bottomGuideLine are horizontal 1 dp marks that layoutGuides places on the
     * selected cell's left and right edges; topGuideLine and rightGuideLine are vertical marks on
     * its top and bottom edges.
     */
    protected View topGuideLine;
    protected View bottomGuideLine;
    protected View rightGuideLine;

    // 指示线的默认长度
    protected int lineLength;

    /**
     * Side of each square handle, 40 dp in pixels. Positions subtract handleSize / 2, which is
     * integer division, to centre a handle on a point.
     */
    protected int handleSize;

    /**
     * Presenter stored by setup. onBlankAreaClick asks it whether collage editing is in progress,
     * so a blank-area tap before setup would fail on null.
     */
    private CollagePresenter owner;

    /**
     * Forwards the left handle's drag steps to moveLeftEdge and its drag end to finishLeftDrag.
     * Any Throwable is reported to CrashReporter and swallowed, so a failure in one step does not
     * escape into the handle's touch handling. The int cast truncates toward zero: an offset of
     * 3.9 becomes 3 and -0.7 becomes 0.
     */
    private HorizontalHandleView.HorizontalHandleCallback leftHandleCallback = new HorizontalHandleView.HorizontalHandleCallback() {
        @Override
        public void onDrag(float offset) {
            try {
                moveLeftEdge((int) offset);
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }

        @Override
        public void onDragEnd() {
            try {
                finishLeftDrag();
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }
    };

    /**
     * Same forwarding and crash reporting for the top handle, to moveTopEdge and finishTopDrag.
     */
    private VerticalHandleView.VerticalHandleCallback topHandleCallback = new VerticalHandleView.VerticalHandleCallback() {
        @Override
        public void onDrag(float offset) {
            try {
                moveTopEdge((int) offset);
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }

        @Override
        public void onDragEnd() {
            try {
                finishTopDrag();
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }
    };

    /**
     * Same forwarding and crash reporting for the right handle, to moveRightEdge and
     * finishRightDrag.
     */
    private HorizontalHandleView.HorizontalHandleCallback rightHandleCallback = new HorizontalHandleView.HorizontalHandleCallback() {
        @Override
        public void onDrag(float offset) {
            try {
                moveRightEdge((int) offset);
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }

        @Override
        public void onDragEnd() {
            try {
                finishRightDrag();
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }
    };

    /**
     * Same forwarding and crash reporting for the bottom handle, to moveBottomEdge and
     * finishBottomDrag.
     */
    private VerticalHandleView.VerticalHandleCallback bottomHandleCallback = new VerticalHandleView.VerticalHandleCallback() {
        @Override
        public void onDrag(float offset) {
            try {
                moveBottomEdge((int) offset);
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }

        @Override
        public void onDragEnd() {
            try {
                finishBottomDrag();
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }
    };

    /**
     * Callback through which every cell reports taps. A select request goes straight to
     * selectItem, activation also posts a click event, and a blank-area tap may clear the
     * selection.
     */
    protected ItemView.ItemViewCallback itemListener = new ItemView.ItemViewCallback() {
        @Override
        public void onItemSelected(ItemView itemView) {
            selectItem(itemView);
        }

        @Override
        public void onItemActivated(ItemView itemView) {
            LayoutView.this.onItemActivated(itemView);
        }

        @Override
        public void onBlankAreaClick() {
            LayoutView.this.onBlankAreaClick();
        }
    };

    /**
     * Builds an empty view. Nothing else here works until setup has run, since the cells, guide
     * marks and handles are only created there.
     */
    public LayoutView(Context context) {
        super(context);
    }

    /**
     * Subclasses build their cells here, normally through addItem. setup calls it after storing
     * layoutWidth and layoutHeight and before computeMinItemSize reads the cells' LayoutParams.
     */
    protected abstract void createItemViews();

    /**
     * Adds a rectangular cell spanning the given fractions of the layout. As in Layout52View, a
     * right or bottom edge at p gets the border percent p and a left or top edge there 1 - p, so
     * frame edges get 1 and every cell of a row or column keeps the same inner size.
     */
    protected ItemView addItem(float left, float top, float right, float bottom) {
        // Both corners are truncated with the same cast, and the size below is truncated far edge
        // minus truncated near edge, so two cells meeting at one fraction share an exact pixel
        // edge. For layoutWidth 1001 split at 0.5, the left cell ends at 500 and the right cell
        // starts at 500 with width 501. rebuildSelectionGroups matches neighbours by this exact
        // equality.
        int x = (int) (layoutWidth * left);
        int y = (int) (layoutHeight * top);
        CommonItemView item = new CommonItemView(getContext());
        // MATRIX scale type lets the cell place its image through its own matrix instead of a
        // fixed fit.
        item.setScaleType(ImageView.ScaleType.MATRIX);
        item.setLayoutParams(new LayoutParams((int) (layoutWidth * right) - x, (int) (layoutHeight * bottom) - y));
        item.setCallback(itemListener);
        // The cell's own left and top end up at 0 after the frame's layout pass, so setX and setY
        // hold its position as translation. The finish methods restore this same arrangement after
        // a drag.
        item.setX(x);
        item.setY(y);
        // For a cell spanning 0 to 0.5 this gives a left percent of 1 and a right percent of 0.5.
        // A neighbour spanning 0.5 to 1 gets 0.5 and 1. setBorderSize multiplies these percents by
        // the border size.
        item.setBorderLeftPercent(1 - left);
        item.setBorderTopPercent(1 - top);
        item.setBorderRightPercent(right);
        item.setBorderBottomPercent(bottom);
        // Cells are added before the guide marks and handles that setup creates later, so those
        // draw on top of the cells.
        addView(item);
        itemList.add(item);
        return item;
    }

    /**
     * Builds the four guide marks, each white, hidden, 30 dp long and 1 dp thick. Left and bottom
     * lie flat and top and right stand upright. layoutGuides later resizes and moves them, and the
     * show and hide methods toggle them in pairs.
     */
    private void createGuideLines() {
        lineLength = ScreenUtils.dpToPx(30);

        leftGuideLine = new View(getContext());
        leftGuideLine.setLayoutParams(new LayoutParams(lineLength, ScreenUtils.dpToPx(1)));
        leftGuideLine.setBackgroundColor(Color.WHITE);
        leftGuideLine.setVisibility(View.INVISIBLE);
        addView(leftGuideLine);

        topGuideLine = new View(getContext());
        topGuideLine.setLayoutParams(new LayoutParams(ScreenUtils.dpToPx(1), lineLength));
        topGuideLine.setBackgroundColor(Color.WHITE);
        topGuideLine.setVisibility(View.INVISIBLE);
        addView(topGuideLine);

        bottomGuideLine = new View(getContext());
        bottomGuideLine.setLayoutParams(new LayoutParams(lineLength, ScreenUtils.dpToPx(1)));
        bottomGuideLine.setBackgroundColor(Color.WHITE);
        bottomGuideLine.setVisibility(View.INVISIBLE);
        addView(bottomGuideLine);

        rightGuideLine = new View(getContext());
        rightGuideLine.setLayoutParams(new LayoutParams(ScreenUtils.dpToPx(1), lineLength));
        rightGuideLine.setBackgroundColor(Color.WHITE);
        rightGuideLine.setVisibility(View.INVISIBLE);
        addView(rightGuideLine);
    }

    /**
     * Builds the four 40 dp handles, hidden and wired to their drag callbacks. Left and right use
     * the horizontal handle image and top and bottom the vertical one. They are added last, so
     * they draw above the cells and guide marks.
     */
    private void createHandles() {
        handleSize = ScreenUtils.dpToPx(40);

        leftHandle = new LeftHandleView(getContext());
        leftHandle.setLayoutParams(new LayoutParams(handleSize, handleSize));
        leftHandle.setImageResource(R.drawable.handle_horizontal);
        leftHandle.setCallback(leftHandleCallback);
        leftHandle.setVisibility(View.INVISIBLE);
        addView(leftHandle);

        topHandle = new TopHandleView(getContext());
        topHandle.setLayoutParams(new LayoutParams(handleSize, handleSize));
        topHandle.setImageResource(R.drawable.handle_vertical);
        topHandle.setCallback(topHandleCallback);
        topHandle.setVisibility(View.INVISIBLE);
        addView(topHandle);

        rightHandle = new RightHandleView(getContext());
        rightHandle.setLayoutParams(new LayoutParams(handleSize, handleSize));
        rightHandle.setImageResource(R.drawable.handle_horizontal);
        rightHandle.setCallback(rightHandleCallback);
        rightHandle.setVisibility(View.INVISIBLE);
        addView(rightHandle);

        bottomHandle = new BottomHandleView(getContext());
        bottomHandle.setLayoutParams(new LayoutParams(handleSize, handleSize));
        bottomHandle.setImageResource(R.drawable.handle_vertical);
        bottomHandle.setCallback(bottomHandleCallback);
        bottomHandle.setVisibility(View.INVISIBLE);
        addView(bottomHandle);
    }

    /**
     * Starts from the dimension resource and lowers it to the smallest width or height of any cell
     * as created, so no cell begins below the limit the move methods enforce. With a 120 px
     * resource and a 300 × 90 px cell, the limit becomes 90. It reads LayoutParams, so
     * createItemViews must run first. It is computed once in setup and not after drags.
     */
    private void computeMinItemSize() {
        minItemSize = (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.layout_item_min_size);
        for (ItemView itemView : itemList) {
            int width = itemView.getLayoutParams().width;
            int height = itemView.getLayoutParams().height;

            minItemSize = Math.min(minItemSize, width);
            minItemSize = Math.min(minItemSize, height);
        }
    }

    /**
     * Ends a left-seam drag by turning the frames set by moveLeftEdge into lasting state. Each
     * moved cell's current width and height go into its LayoutParams, and its position moves into
     * translation. Without this, the next layout pass would measure the cells from their old
     * LayoutParams and put them back. Setting pendingRelayout makes that pass's onLayout rebuild
     * the seam groups, and the guide marks are redrawn after a short delay.
     */
    private void finishLeftDrag() {
        // A vertical seam only changes the selected cell's horizontal extent, so only the x of the
        // top and bottom handles is recentred, here on the cell's outer box.
        int topHandleX = selectedItem.getTotalLeft() + selectedItem.getTotalWidth() / 2 - handleSize / 2;
        topHandle.setX(topHandleX);

        float bottomHandleX = topHandleX;
        bottomHandle.setX(bottomHandleX);

        for (ItemView itemView : leftLeftList) {
            itemView.getLayoutParams().width = itemView.getWidth();
            itemView.getLayoutParams().height = itemView.getHeight();

            // getX reads left plus translation, so capturing it before zeroing left and then
            // calling setX puts the whole position into translation. Take a cell laid out at left
            // 0 with translation 500 whose left moveLeftEdge shifted by 40. getX gives 540, left
            // is reset to 0, and translation becomes 540.
            int x = (int) itemView.getX();
            int y = (int) itemView.getY();
            itemView.setLeft(0);
            itemView.setTop(0);
            itemView.setX(x);
            itemView.setY(y);
        }

        // The right-side cells get the same treatment; their width also changed because their left
        // edge moved.
        for (ItemView itemView : leftRightList) {
            itemView.getLayoutParams().width = itemView.getWidth();
            itemView.getLayoutParams().height = itemView.getHeight();

            int x = (int) itemView.getX();
            int y = (int) itemView.getY();
            itemView.setLeft(0);
            itemView.setTop(0);
            itemView.setX(x);
            itemView.setY(y);
        }

        // The cells' edges no longer match the old groups, so the next onLayout is flagged to
        // rebuild them.
        pendingRelayout = true;
        requestLayout();
        postLayoutGuides();
    }

    /**
     * Moves the selected cell's left seam by offset pixels, treating each call as a step from the
     * current frames. The offset is first clamped so the narrowest cell on each side stays at
     * least minItemSize wide. A positive offset narrows the right side and a negative one the left
     * side, so one else-if covers both directions. The left group's right edges and the right
     * group's left edges then move by the clamped amount, so the seam stays shared.
     */
    private void moveLeftEdge(int offset) {
        // Here a is the right-side cell, leftItemB, and b is the left-side cell, leftItemA.
        int aTotalLeft = leftItemB.getTotalLeft();
        int aTotalWidth = leftItemB.getTotalWidth();
        int aMinWidth = minItemSize;

        int bTotalLeft = leftItemA.getTotalLeft();
        int bTotalWidth = leftItemA.getTotalWidth();
        int bMinWidth = minItemSize;

        // 偏移后a的宽度不能小于最小尺寸
        if (aTotalLeft + aTotalWidth - (aTotalLeft + offset) < aMinWidth) {
            // a's width after the step is aTotalWidth - offset. With minItemSize 100, a at 150 and
            // offset 80 it would be 70, so offset becomes 150 - 100 = 50. If a is already at or
            // below 100, the seam does not move.
            if (aTotalWidth > aMinWidth) {
                offset = -(aMinWidth - aTotalWidth);
            } else {
                offset = 0;
            }
        }
        // 偏移后b的宽度不能小于最小尺寸
        else if (bTotalLeft + bTotalWidth - (bTotalLeft - offset) < bMinWidth) {
            // b's width after the step is bTotalWidth + offset. With b at 120, minItemSize 100 and
            // offset -40 it would be 80, so offset becomes 100 - 120 = -20.
            if (bTotalWidth > bMinWidth) {
                offset = bMinWidth - bTotalWidth;
            } else {
                offset = 0;
            }
        }

        // View.layout changes only the current frame, not LayoutParams. A layout pass before
        // finishLeftDrag would therefore restore the LayoutParams sizes.
        for (ItemView itemView : leftLeftList) {
            itemView.layout(itemView.getLeft(), itemView.getTop(), itemView.getRight() + offset, itemView.getBottom());
        }

        for (ItemView itemView : leftRightList) {
            itemView.layout(itemView.getLeft() + offset, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        }

        // The handle moves by the clamped amount, so it stops together with the seam at the limit.
        leftHandle.setX(leftHandle.getX() + offset);

        // Recentres the top and bottom handles over the selected cell's inner width, its total
        // width less both borders.
        int totalLeft = selectedItem.getTotalLeft();
        int totalWidth = selectedItem.getTotalWidth();
        float borderLeft = selectedItem.getBorderLeft();
        float viewWidth = totalWidth - borderLeft - selectedItem.getBorderRight();

        float topHandleX = totalLeft + borderLeft + viewWidth / 2 - handleSize / 2;
        topHandle.setX(topHandleX);

        float bottomHandleX = topHandleX;
        bottomHandle.setX(bottomHandleX);
    }

    /**
     * Commits a right-seam drag with the same steps as finishLeftDrag, applied to the right pair
     * of lists.
     */
    private void finishRightDrag() {
        int topHandleX = selectedItem.getTotalLeft() + selectedItem.getTotalWidth() / 2 - handleSize / 2;
        topHandle.setX(topHandleX);

        float bottomHandleX = topHandleX;
        bottomHandle.setX(bottomHandleX);

        for (ItemView itemView : rightLeftList) {
            itemView.getLayoutParams().width = itemView.getWidth();
            itemView.getLayoutParams().height = itemView.getHeight();

            int x = (int) itemView.getX();
            int y = (int) itemView.getY();
            itemView.setLeft(0);
            itemView.setTop(0);
            itemView.setX(x);
            itemView.setY(y);
        }

        for (ItemView itemView : rightRightList) {
            itemView.getLayoutParams().width = itemView.getWidth();
            itemView.getLayoutParams().height = itemView.getHeight();

            int x = (int) itemView.getX();
            int y = (int) itemView.getY();
            itemView.setLeft(0);
            itemView.setTop(0);
            itemView.setX(x);
            itemView.setY(y);
        }

        pendingRelayout = true;
        requestLayout();
        postLayoutGuides();
    }

    /**
     * Mirror of moveLeftEdge for the right seam. Here a is rightItemB on the left of the seam,
     * which widens by offset, and b is rightItemA on its right, which narrows by it.
     */
    private void moveRightEdge(int offset) {
        int aTotalLeft = rightItemB.getTotalLeft();
        int aTotalWidth = rightItemB.getTotalWidth();
        int aMinWidth = minItemSize;

        int bTotalLeft = rightItemA.getTotalLeft();
        int bTotalWidth = rightItemA.getTotalWidth();
        int bMinWidth = minItemSize;

        // 偏移后a的宽度不能小于最小尺寸
        if (aTotalLeft + aTotalWidth - (aTotalLeft - offset) < aMinWidth) {
            // a's width becomes aTotalWidth + offset. With a at 130, minItemSize 100 and offset
            // -50, the step is clamped to 100 - 130 = -30.
            if (aTotalWidth > aMinWidth) {
                offset = aMinWidth - aTotalWidth;
            } else {
                offset = 0;
            }
        }
        // 偏移后b的宽度不能小于最小尺寸
        else if (bTotalLeft + bTotalWidth - (bTotalLeft + offset) < bMinWidth) {
            // b's width becomes bTotalWidth - offset. With b at 160, minItemSize 100 and offset
            // 90, the step is clamped to 160 - 100 = 60.
            if (bTotalWidth > bMinWidth) {
                offset = -(bMinWidth - bTotalWidth);
            } else {
                offset = 0;
            }
        }

        for (ItemView itemView : rightLeftList) {
            itemView.layout(itemView.getLeft(), itemView.getTop(), itemView.getRight() + offset, itemView.getBottom());
        }

        for (ItemView itemView : rightRightList) {
            itemView.layout(itemView.getLeft() + offset, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        }

        rightHandle.setX(rightHandle.getX() + offset);

        int totalLeft = selectedItem.getTotalLeft();
        int totalWidth = selectedItem.getTotalWidth();
        float borderLeft = selectedItem.getBorderLeft();
        float viewWidth = totalWidth - borderLeft - selectedItem.getBorderRight();

        float topHandleX = totalLeft + borderLeft + viewWidth / 2 - handleSize / 2;
        topHandle.setX(topHandleX);

        float bottomHandleX = topHandleX;
        bottomHandle.setX(bottomHandleX);
    }

    /**
     * Commits a top-seam drag the same way as finishLeftDrag, but recentres the left and right
     * handles vertically instead.
     */
    private void finishTopDrag() {
        int leftHandleY = selectedItem.getTotalTop() + selectedItem.getTotalHeight() / 2 - handleSize / 2;
        leftHandle.setY(leftHandleY);

        float rightHandleY = leftHandleY;
        rightHandle.setY(rightHandleY);

        for (ItemView itemView : topTopList) {
            itemView.getLayoutParams().width = itemView.getWidth();
            itemView.getLayoutParams().height = itemView.getHeight();

            int x = (int) itemView.getX();
            int y = (int) itemView.getY();
            itemView.setLeft(0);
            itemView.setTop(0);
            itemView.setX(x);
            itemView.setY(y);
        }

        for (ItemView itemView : topBottomList) {
            itemView.getLayoutParams().width = itemView.getWidth();
            itemView.getLayoutParams().height = itemView.getHeight();

            int x = (int) itemView.getX();
            int y = (int) itemView.getY();
            itemView.setLeft(0);
            itemView.setTop(0);
            itemView.setX(x);
            itemView.setY(y);
        }

        pendingRelayout = true;
        requestLayout();
        postLayoutGuides();
    }

    /**
     * Vertical counterpart of moveLeftEdge. Here a is topItemB below the seam and b is topItemA
     * above it; cells above have their bottoms moved and cells below their tops.
     */
    private void moveTopEdge(int offset) {
        int aTotalTop = topItemB.getTotalTop();
        int aTotalHeight = topItemB.getTotalHeight();
        int aMinHeight = minItemSize;

        int bTotalTop = topItemA.getTotalTop();
        int bTotalHeight = topItemA.getTotalHeight();
        int bMinHeight = minItemSize;

        // 偏移后a的高度不能小于最小尺寸
        if (aTotalTop + aTotalHeight - (aTotalTop + offset) < aMinHeight) {
            // a's height after the step is aTotalHeight - offset. With a at 140, minItemSize 100
            // and offset 60, the step becomes 40.
            if (aTotalHeight > aMinHeight) {
                offset = -(aMinHeight - aTotalHeight);
            } else {
                offset = 0;
            }
        }
        // 偏移后b的高度不能小于最小尺寸
        else if (bTotalTop + bTotalHeight - (bTotalTop - offset) < bMinHeight) {
            // b's height after the step is bTotalHeight + offset. With b at 110, minItemSize 100
            // and offset -30, the step becomes -10.
            if (bTotalHeight > bMinHeight) {
                offset = bMinHeight - bTotalHeight;
            } else {
                offset = 0;
            }
        }

        for (ItemView itemView : topTopList) {
            itemView.layout(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom() + offset);
        }

        for (ItemView itemView : topBottomList) {
            itemView.layout(itemView.getLeft(), itemView.getTop() + offset, itemView.getRight(), itemView.getBottom());
        }

        topHandle.setY(topHandle.getY() + offset);

        int totalTop = selectedItem.getTotalTop();
        int totalHeight = selectedItem.getTotalHeight();
        float borderTop = selectedItem.getBorderTop();
        float viewHeight = totalHeight - borderTop - selectedItem.getBorderBottom();

        // Recentres the left and right handles on the selected cell's inner height.
        float leftHandleY = totalTop + borderTop + viewHeight / 2 - handleSize / 2;
        leftHandle.setY(leftHandleY);

        float rightHandleY = leftHandleY;
        rightHandle.setY(rightHandleY);
    }

    /**
     * Commits a bottom-seam drag with the same steps as finishTopDrag, applied to the bottom pair
     * of lists.
     */
    private void finishBottomDrag() {
        int leftHandleY = selectedItem.getTotalTop() + selectedItem.getTotalHeight() / 2 - handleSize / 2;
        leftHandle.setY(leftHandleY);

        float rightHandleY = leftHandleY;
        rightHandle.setY(rightHandleY);

        for (ItemView itemView : bottomTopList) {
            itemView.getLayoutParams().width = itemView.getWidth();
            itemView.getLayoutParams().height = itemView.getHeight();

            int x = (int) itemView.getX();
            int y = (int) itemView.getY();
            itemView.setLeft(0);
            itemView.setTop(0);
            itemView.setX(x);
            itemView.setY(y);
        }

        for (ItemView itemView : bottomBottomList) {
            itemView.getLayoutParams().width = itemView.getWidth();
            itemView.getLayoutParams().height = itemView.getHeight();

            int x = (int) itemView.getX();
            int y = (int) itemView.getY();
            itemView.setLeft(0);
            itemView.setTop(0);
            itemView.setX(x);
            itemView.setY(y);
        }

        pendingRelayout = true;
        requestLayout();
        postLayoutGuides();
    }

    /**
     * Mirror of moveTopEdge. Here a is bottomItemB above the seam, which grows by offset, and b is
     * bottomItemA below it, which shrinks by it.
     */
    private void moveBottomEdge(int offset) {
        int aTotalTop = bottomItemB.getTotalTop();
        int aTotalHeight = bottomItemB.getTotalHeight();
        int aMinHeight = minItemSize;

        int bTotalTop = bottomItemA.getTotalTop();
        int bTotalHeight = bottomItemA.getTotalHeight();
        int bMinHeight = minItemSize;

        // 偏移后a的高度不能小于最小尺寸
        if (aTotalTop + aTotalHeight - (aTotalTop - offset) < aMinHeight) {
            // a's height becomes aTotalHeight + offset. With a at 105, minItemSize 100 and offset
            // -20, the step is clamped to -5.
            if (aTotalHeight > aMinHeight) {
                offset = aMinHeight - aTotalHeight;
            } else {
                offset = 0;
            }
        }
        // 偏移后b的高度不能小于最小尺寸
        else if (bTotalTop + bTotalHeight - (bTotalTop + offset) < bMinHeight) {
            // b's height becomes bTotalHeight - offset. With b at 180, minItemSize 100 and offset
            // 100, the step is clamped to 80.
            if (bTotalHeight > bMinHeight) {
                offset = -(bMinHeight - bTotalHeight);
            } else {
                offset = 0;
            }
        }

        for (ItemView itemView : bottomTopList) {
            itemView.layout(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom() + offset);
        }

        for (ItemView itemView : bottomBottomList) {
            itemView.layout(itemView.getLeft(), itemView.getTop() + offset, itemView.getRight(), itemView.getBottom());
        }

        bottomHandle.setY(bottomHandle.getY() + offset);

        int totalTop = selectedItem.getTotalTop();
        int totalHeight = selectedItem.getTotalHeight();
        float borderTop = selectedItem.getBorderTop();
        float viewHeight = totalHeight - borderTop - selectedItem.getBorderBottom();

        float leftHandleY = totalTop + borderTop + viewHeight / 2 - handleSize / 2;
        leftHandle.setY(leftHandleY);

        float rightHandleY = leftHandleY;
        rightHandle.setY(rightHandleY);
    }

    /**
     * Places the handles for the selected cell and, for each of its edges that is not on the
     * frame, finds the cells on both sides of that seam that must move together, plus the
     * narrowest on each side. Seams are matched by exact pixel equality of edges. The two sides
     * are then walked in parallel until they end at one coordinate at or past the selected cell's
     * far end. A seam with nothing on one side, or a side that runs out, throws a
     * RuntimeException. From selectItem it propagates; from onLayout it is reported.
     */
    private void rebuildSelectionGroups() {
        // Groups are built only for an editable selection outside swap mode. Otherwise the handles
        // are hidden and the lists keep their previous contents.
        if (selectedItem == null || !selectedItem.isEditable() || swapMode) {
            leftHandle.setVisibility(View.INVISIBLE);
            topHandle.setVisibility(View.INVISIBLE);
            rightHandle.setVisibility(View.INVISIBLE);
            bottomHandle.setVisibility(View.INVISIBLE);
            return;
        }

        long start = System.currentTimeMillis();

        leftLeftList.clear();
        leftRightList.clear();
        topTopList.clear();
        topBottomList.clear();
        rightLeftList.clear();
        rightRightList.clear();
        bottomTopList.clear();
        bottomBottomList.clear();

        int totalWidth = selectedItem.getTotalWidth();
        int totalHeight = selectedItem.getTotalHeight();

        Log.i("jsmith", "selectedItemWidth----------:" + totalWidth);
        Log.i("jsmith", "selectedItemHeight----------:" + totalHeight);

        int left = selectedItem.getTotalLeft();
        int top = selectedItem.getTotalTop();
        int right = selectedItem.getTotalRight();
        int bottom = selectedItem.getTotalBottom();

        Log.i("jsmith", "selectedItemLeft----------:" + left);
        Log.i("jsmith", "selectedItemTop----------:" + top);
        Log.i("jsmith", "selectedItemRight----------:" + right);
        Log.i("jsmith", "selectedItemBottom----------:" + bottom);

        float borderLeft = selectedItem.getBorderLeft();
        float borderTop = selectedItem.getBorderTop();
        float borderRight = selectedItem.getBorderRight();
        float borderBottom = selectedItem.getBorderBottom();

        // Inner size of the cell without its borders; handles are centred on this rather than on
        // the outer box.
        float viewWidth = totalWidth - borderLeft - borderRight;
        float viewHeight = totalHeight - borderTop - borderBottom;

        // A left edge at x 0 is on the frame and gets no handle. Frame cells start exactly at 0
        // because addItem truncates a fraction of 0 to 0.
        if (left != 0) {
            // Centres the handle on the selection line drawn inward from the drag edge. With
            // handleSize 120, selectLineSize 6 and getDragLeft 300, the handle starts at 300 - 60
            // + 3 = 243 and is centred on 303.
            float leftHandleX = selectedItem.getDragLeft() - handleSize / 2 + selectLineSize / 2;
            float leftHandleY = top + borderTop + viewHeight / 2 - handleSize / 2;
            leftHandle.setX(leftHandleX);
            leftHandle.setY(leftHandleY);
            leftHandle.setVisibility(View.VISIBLE);
        } else {
            leftHandle.setVisibility(View.INVISIBLE);
        }

        if (top != 0) {
            float topHandleX = left + borderLeft + viewWidth / 2 - handleSize / 2;
            float topHandleY = selectedItem.getDragTop() - handleSize / 2 + selectLineSize / 2;
            topHandle.setX(topHandleX);
            topHandle.setY(topHandleY);
            topHandle.setVisibility(View.VISIBLE);
        } else {
            topHandle.setVisibility(View.INVISIBLE);
        }

        // The right edge counts as a frame edge only when it equals layoutWidth exactly, which
        // holds for cells built with a right fraction of 1.
        if (layoutWidth != right) {
            // The selection line lies inside the right drag edge, so half its thickness is
            // subtracted here rather than added. With getDragRight 900 and the numbers above, the
            // handle starts at 837 and is centred on 897.
            float rightHandleX = selectedItem.getDragRight() - handleSize / 2 - selectLineSize / 2;
            float rightHandleY = top + borderTop + viewHeight / 2 - handleSize / 2;
            rightHandle.setX(rightHandleX);
            rightHandle.setY(rightHandleY);
            rightHandle.setVisibility(View.VISIBLE);
        } else {
            rightHandle.setVisibility(View.INVISIBLE);
        }

        if (layoutHeight != bottom) {
            float bottomHandleX = left + borderLeft + viewWidth / 2 - handleSize / 2;
            float bottomHandleY = selectedItem.getDragBottom() - handleSize / 2 - selectLineSize / 2;
            bottomHandle.setX(bottomHandleX);
            bottomHandle.setY(bottomHandleY);
            bottomHandle.setVisibility(View.VISIBLE);
        } else {
            bottomHandle.setVisibility(View.INVISIBLE);
        }

        Log.i("jsmith", "===========================");

        // Candidates for each seam, kept in itemList order. For the left seam, cells whose right
        // edge equals the selected left go to the left side, and cells whose left edge equals it
        // go to the right side, the selected cell included. Cells touching that line anywhere
        // along the layout are collected, and the walk below narrows them down.
        List<ItemView> tempLeftLeftList = new ArrayList<>();
        List<ItemView> tempLeftRightList = new ArrayList<>();
        List<ItemView> tempTopTopList = new ArrayList<>();
        List<ItemView> tempTopBottomList = new ArrayList<>();
        List<ItemView> tempRightLeftList = new ArrayList<>();
        List<ItemView> tempRightRightList = new ArrayList<>();
        List<ItemView> tempBottomTopList = new ArrayList<>();
        List<ItemView> tempBottomBottomList = new ArrayList<>();

        for (ItemView itemView : itemList) {
            int itemLeft = itemView.getTotalLeft();
            int itemTop = itemView.getTotalTop();
            int itemRight = itemView.getTotalRight();
            int itemBottom = itemView.getTotalBottom();

            Log.i("jsmith", "itemLeft----------:" + itemLeft);
            Log.i("jsmith", "itemTop----------:" + itemTop);
            Log.i("jsmith", "itemRight----------:" + itemRight);
            Log.i("jsmith", "itemBottom----------:" + itemBottom);

            Log.i("jsmith", "-------------------------------");

            if (left != 0) {
                if (left == itemRight) {
                    tempLeftLeftList.add(itemView);
                } else if (left == itemLeft) {
                    tempLeftRightList.add(itemView);
                }
            }

            // The top seam sorts cells the same way, using bottoms for the upper side and tops for
            // the lower side.
            if (top != 0) {
                if (top == itemBottom) {
                    tempTopTopList.add(itemView);
                } else if (top == itemTop) {
                    tempTopBottomList.add(itemView);
                }
            }

            // For the right seam, cells sharing the selected right edge form the left side and
            // cells starting there form the right side.
            if (layoutWidth != right) {
                if (right == itemRight) {
                    tempRightLeftList.add(itemView);
                } else if (right == itemLeft) {
                    tempRightRightList.add(itemView);
                }
            }

            if (layoutHeight != bottom) {
                if (bottom == itemBottom) {
                    tempBottomTopList.add(itemView);
                } else if (bottom == itemTop) {
                    tempBottomBottomList.add(itemView);
                }
            }
        }

        Log.i("jsmith", "tempLeftLeftList.size()----------:" + tempLeftLeftList.size());
        Log.i("jsmith", "tempLeftRightList.size()----------:" + tempLeftRightList.size());
        Log.i("jsmith", "tempTopTopList.size()----------:" + tempTopTopList.size());
        Log.i("jsmith", "tempTopBottomList.size()----------:" + tempTopBottomList.size());
        Log.i("jsmith", "tempRightLeftList.size()----------:" + tempRightLeftList.size());
        Log.i("jsmith", "tempRightRightList.size()----------:" + tempRightRightList.size());
        Log.i("jsmith", "tempBottomTopList.size()----------:" + tempBottomTopList.size());
        Log.i("jsmith", "tempBottomBottomList.size()----------:" + tempBottomBottomList.size());

        // One iterator per side steps through its candidates. Each HasItem list collects the cells
        // passed since both sides last ended at a common coordinate.
        Iterator<ItemView> tempLeftLeftListIterator = tempLeftLeftList.iterator();
        Iterator<ItemView> tempLeftRightListIterator = tempLeftRightList.iterator();
        Iterator<ItemView> tempTopTopListIterator = tempTopTopList.iterator();
        Iterator<ItemView> tempTopBottomListIterator = tempTopBottomList.iterator();
        Iterator<ItemView> tempRightLeftListIterator = tempRightLeftList.iterator();
        Iterator<ItemView> tempRightRightListIterator = tempRightRightList.iterator();
        Iterator<ItemView> tempBottomTopListIterator = tempBottomTopList.iterator();
        Iterator<ItemView> tempBottomBottomListIterator = tempBottomBottomList.iterator();

        List<ItemView> leftLeftIteratorHasItem = new ArrayList<>();
        List<ItemView> leftRightIteratorHasItem = new ArrayList<>();
        List<ItemView> topTopIteratorHasItem = new ArrayList<>();
        List<ItemView> topBottomIteratorHasItem = new ArrayList<>();
        List<ItemView> rightLeftIteratorHasItem = new ArrayList<>();
        List<ItemView> rightRightIteratorHasItem = new ArrayList<>();
        List<ItemView> bottomTopIteratorHasItem = new ArrayList<>();
        List<ItemView> bottomBottomIteratorHasItem = new ArrayList<>();

        // 每条边两侧当前扫描到的item的底部（或右侧）位置，以及两侧的最小宽度（或高度）
        int leftLeftBottom;
        int leftRightBottom;
        int leftLeftMinWidth;
        int leftRightMinWidth;
        // Each seam is primed with the first candidate on both sides. Its bottom, or its right for
        // horizontal seams, becomes that side's current end, and its width the side's narrowest so
        // far. A side with no candidate gets end 0, and an interior seam with an empty side
        // throws. Frame seams start at 0, which the loop treats as already closed.
        if (left != 0) {
            if (tempLeftLeftListIterator.hasNext()) {
                ItemView item = tempLeftLeftListIterator.next();
                leftLeftBottom = item.getTotalBottom();
                leftLeftIteratorHasItem.add(item);
                leftLeftMinWidth = item.getTotalWidth();
                // Any real width is below Integer.MAX_VALUE, so the first candidate is recorded as
                // leftItemA.
                if (leftLeftMinWidth < Integer.MAX_VALUE) {
                    leftItemA = item;
                } else {
                    leftLeftMinWidth = Integer.MAX_VALUE;
                }
            } else {
                leftLeftMinWidth = Integer.MAX_VALUE;
                leftLeftBottom = 0;
            }

            if (tempLeftRightListIterator.hasNext()) {
                ItemView item = tempLeftRightListIterator.next();
                leftRightBottom = item.getTotalBottom();
                leftRightIteratorHasItem.add(item);
                leftRightMinWidth = item.getTotalWidth();
                if (leftRightMinWidth < Integer.MAX_VALUE) {
                    leftItemB = item;
                } else {
                    leftRightMinWidth = Integer.MAX_VALUE;
                }
            } else {
                leftRightMinWidth = Integer.MAX_VALUE;
                leftRightBottom = 0;
            }

            if (leftLeftBottom <= 0 || leftRightBottom <= 0) {
                throw new RuntimeException();
            }
        } else {
            leftRightMinWidth = Integer.MAX_VALUE;
            leftLeftMinWidth = Integer.MAX_VALUE;
            leftLeftBottom = 0;
            leftRightBottom = 0;
        }

        int topTopRight;
        int topBottomRight;
        int topTopMinHeight;
        int topBottomMinHeight;
        // The top seam is primed the same way, tracking right edges and heights.
        if (top != 0) {
            if (tempTopTopListIterator.hasNext()) {
                ItemView item = tempTopTopListIterator.next();
                topTopRight = item.getTotalRight();
                topTopIteratorHasItem.add(item);
                topTopMinHeight = item.getTotalHeight();
                if (topTopMinHeight < Integer.MAX_VALUE) {
                    topItemA = item;
                } else {
                    topTopMinHeight = Integer.MAX_VALUE;
                }
            } else {
                topTopMinHeight = Integer.MAX_VALUE;
                topTopRight = 0;
            }

            if (tempTopBottomListIterator.hasNext()) {
                ItemView item = tempTopBottomListIterator.next();
                topBottomRight = item.getTotalRight();
                topBottomIteratorHasItem.add(item);
                topBottomMinHeight = item.getTotalHeight();
                if (topBottomMinHeight < Integer.MAX_VALUE) {
                    topItemB = item;
                } else {
                    topBottomMinHeight = Integer.MAX_VALUE;
                }
            } else {
                topBottomMinHeight = Integer.MAX_VALUE;
                topBottomRight = 0;
            }

            if (topTopRight <= 0 || topBottomRight <= 0) {
                throw new RuntimeException();
            }
        } else {
            topTopMinHeight = Integer.MAX_VALUE;
            topBottomMinHeight = Integer.MAX_VALUE;
            topTopRight = 0;
            topBottomRight = 0;
        }

        int rightLeftBottom;
        int rightRightBottom;
        int rightLeftMinWidth;
        int rightRightMinWidth;
        // For the right seam, the left side's narrowest cell goes to rightItemB and the right
        // side's to rightItemA.
        if (layoutWidth != right) {
            if (tempRightLeftListIterator.hasNext()) {
                ItemView item = tempRightLeftListIterator.next();
                rightLeftBottom = item.getTotalBottom();
                rightLeftIteratorHasItem.add(item);
                rightLeftMinWidth = item.getTotalWidth();
                if (rightLeftMinWidth < Integer.MAX_VALUE) {
                    rightItemB = item;
                } else {
                    rightLeftMinWidth = Integer.MAX_VALUE;
                }
            } else {
                rightLeftMinWidth = Integer.MAX_VALUE;
                rightLeftBottom = 0;
            }

            if (tempRightRightListIterator.hasNext()) {
                ItemView item = tempRightRightListIterator.next();
                rightRightBottom = item.getTotalBottom();
                rightRightIteratorHasItem.add(item);
                rightRightMinWidth = item.getTotalWidth();
                if (rightRightMinWidth < Integer.MAX_VALUE) {
                    rightItemA = item;
                } else {
                    rightRightMinWidth = Integer.MAX_VALUE;
                }
            } else {
                rightRightMinWidth = Integer.MAX_VALUE;
                rightRightBottom = 0;
            }

            if (rightLeftBottom <= 0 || rightRightBottom <= 0) {
                throw new RuntimeException();
            }
        } else {
            rightRightMinWidth = Integer.MAX_VALUE;
            rightLeftBottom = 0;
            rightLeftMinWidth = Integer.MAX_VALUE;
            rightRightBottom = 0;
        }

        int bottomTopRight;
        int bottomBottomRight;
        int bottomTopMinHeight;
        int bottomBottomMinHeight;
        // For the bottom seam, the upper side's shortest cell goes to bottomItemB and the lower
        // side's to bottomItemA.
        if (layoutHeight != bottom) {
            if (tempBottomTopListIterator.hasNext()) {
                ItemView item = tempBottomTopListIterator.next();
                bottomTopRight = item.getTotalRight();
                bottomTopIteratorHasItem.add(item);
                bottomTopMinHeight = item.getTotalHeight();
                if (bottomTopMinHeight < Integer.MAX_VALUE) {
                    bottomItemB = item;
                } else {
                    bottomTopMinHeight = Integer.MAX_VALUE;
                }
            } else {
                bottomTopMinHeight = Integer.MAX_VALUE;
                bottomTopRight = 0;
            }

            if (tempBottomBottomListIterator.hasNext()) {
                ItemView item = tempBottomBottomListIterator.next();
                bottomBottomRight = item.getTotalRight();
                bottomBottomIteratorHasItem.add(item);
                bottomBottomMinHeight = item.getTotalHeight();
                if (bottomBottomMinHeight < Integer.MAX_VALUE) {
                    bottomItemA = item;
                } else {
                    bottomBottomMinHeight = Integer.MAX_VALUE;
                }
            } else {
                bottomBottomMinHeight = Integer.MAX_VALUE;
                bottomBottomRight = 0;
            }

            if (bottomTopRight <= 0 || bottomBottomRight <= 0) {
                throw new RuntimeException();
            }
        } else {
            bottomBottomMinHeight = Integer.MAX_VALUE;
            bottomTopMinHeight = Integer.MAX_VALUE;
            bottomTopRight = 0;
            bottomBottomRight = 0;
        }

        // Each pass steps every open seam once. The side that ends higher, or further left, takes
        // its next candidate. Equal ends mean both sides meet at a common corner. If that corner
        // is at or past the selected cell's bottom or right, the gathered cells are committed;
        // otherwise the run is discarded and both sides restart. The walk assumes each side's
        // candidates come in itemList order along the seam.
        do {
            Log.i("jsmith", "while----------!");
            Log.i("jsmith", "leftLeftBottom----------:" + leftLeftBottom);
            Log.i("jsmith", "leftRightBottom----------:" + leftRightBottom);

            // Take a selected cell spanning y 0 to 400, with another cell below it from 400 to 800
            // and one tall cell from 0 to 800 to their left. The left side is [tall] ending at 800
            // and the right side [selected] ending at 400. The right side advances to the lower
            // cell and both end at 800, which is at least 400. So leftLeftList becomes [tall] and
            // leftRightList [selected, lower].
            if (leftLeftBottom > 0 && leftRightBottom > 0) {
                // Only a side that takes a new cell can change its narrowest cell, and only for a
                // strictly smaller width, so on ties the earlier cell stays.
                if (leftLeftBottom > leftRightBottom) {
                    if (tempLeftRightListIterator.hasNext()) {
                        ItemView item = tempLeftRightListIterator.next();
                        leftRightBottom = item.getTotalBottom();
                        leftRightIteratorHasItem.add(item);
                        int itemWidth = item.getTotalWidth();
                        if (itemWidth < leftRightMinWidth) {
                            leftItemB = item;
                            leftRightMinWidth = itemWidth;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (leftLeftBottom < leftRightBottom) {
                    if (tempLeftLeftListIterator.hasNext()) {
                        ItemView item = tempLeftLeftListIterator.next();
                        leftLeftBottom = item.getTotalBottom();
                        leftLeftIteratorHasItem.add(item);
                        int itemWidth = item.getTotalWidth();
                        if (itemWidth < leftLeftMinWidth) {
                            leftItemA = item;
                            leftLeftMinWidth = itemWidth;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (leftLeftBottom >= bottom) {
                    leftLeftList.addAll(leftLeftIteratorHasItem);
                    leftRightList.addAll(leftRightIteratorHasItem);

                    leftRightBottom = 0;
                    leftLeftBottom = 0;
                } else {
                    // Both sides meet above the selected cell, so the cells so far form a separate
                    // seam segment that moves on its own, and the narrowest cells restart too. In
                    // a 2 × 2 grid with rows 0 to 400 and 400 to 800, selecting the lower right
                    // cell first meets at 400, above its bottom of 800. The upper pair is dropped,
                    // and the next pass meets at 800 and commits the lower pair.
                    leftLeftIteratorHasItem.clear();
                    leftRightIteratorHasItem.clear();

                    if (tempLeftRightListIterator.hasNext()) {
                        ItemView item = tempLeftRightListIterator.next();
                        leftRightBottom = item.getTotalBottom();
                        leftRightIteratorHasItem.add(item);
                        leftRightMinWidth = item.getTotalWidth();
                        if (leftRightMinWidth < Integer.MAX_VALUE) {
                            leftItemB = item;
                        } else {
                            leftRightMinWidth = Integer.MAX_VALUE;
                        }
                    } else {
                        throw new RuntimeException();
                    }

                    if (tempLeftLeftListIterator.hasNext()) {
                        ItemView item = tempLeftLeftListIterator.next();
                        leftLeftBottom = item.getTotalBottom();
                        leftLeftIteratorHasItem.add(item);
                        leftLeftMinWidth = item.getTotalWidth();
                        if (leftLeftMinWidth < Integer.MAX_VALUE) {
                            leftItemA = item;
                        } else {
                            leftLeftMinWidth = Integer.MAX_VALUE;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                }
            }

            Log.i("jsmith", "topTopRight----------:" + topTopRight);
            Log.i("jsmith", "topBottomRight----------:" + topBottomRight);

            // The top seam walks right edges the same way, committing when both sides meet at or
            // past the selected cell's right edge.
            if (topTopRight > 0 && topBottomRight > 0) {
                if (topTopRight > topBottomRight) {
                    if (tempTopBottomListIterator.hasNext()) {
                        ItemView item = tempTopBottomListIterator.next();
                        topBottomRight = item.getTotalRight();
                        topBottomIteratorHasItem.add(item);
                        int itemHeight = item.getTotalHeight();
                        if (itemHeight < topBottomMinHeight) {
                            topItemB = item;
                            topBottomMinHeight = itemHeight;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (topTopRight < topBottomRight) {
                    if (tempTopTopListIterator.hasNext()) {
                        ItemView item = tempTopTopListIterator.next();
                        topTopRight = item.getTotalRight();
                        topTopIteratorHasItem.add(item);
                        int itemHeight = item.getTotalHeight();
                        if (itemHeight < topTopMinHeight) {
                            topItemA = item;
                            topTopMinHeight = itemHeight;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (topTopRight >= right) {
                    topTopList.addAll(topTopIteratorHasItem);
                    topBottomList.addAll(topBottomIteratorHasItem);

                    topTopRight = 0;
                    topBottomRight = 0;
                } else {
                    topTopIteratorHasItem.clear();
                    topBottomIteratorHasItem.clear();

                    if (tempTopBottomListIterator.hasNext()) {
                        ItemView item = tempTopBottomListIterator.next();
                        topBottomRight = item.getTotalRight();
                        topBottomIteratorHasItem.add(item);
                        topBottomMinHeight = item.getTotalHeight();
                        if (topBottomMinHeight < Integer.MAX_VALUE) {
                            topItemB = item;
                        } else {
                            topBottomMinHeight = Integer.MAX_VALUE;
                        }
                    } else {
                        throw new RuntimeException();
                    }

                    if (tempTopTopListIterator.hasNext()) {
                        ItemView item = tempTopTopListIterator.next();
                        topTopRight = item.getTotalRight();
                        topTopIteratorHasItem.add(item);
                        topTopMinHeight = item.getTotalHeight();
                        if (topTopMinHeight < Integer.MAX_VALUE) {
                            topItemA = item;
                        } else {
                            topTopMinHeight = Integer.MAX_VALUE;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                }
            }

            Log.i("jsmith", "rightLeftBottom----------:" + rightLeftBottom);
            Log.i("jsmith", "rightRightBottom----------:" + rightRightBottom);

            // The right seam repeats the left seam's walk on bottoms, committing into
            // rightLeftList and rightRightList.
            if (rightLeftBottom > 0 && rightRightBottom > 0) {
                if (rightLeftBottom > rightRightBottom) {
                    if (tempRightRightListIterator.hasNext()) {
                        ItemView item = tempRightRightListIterator.next();
                        rightRightBottom = item.getTotalBottom();
                        rightRightIteratorHasItem.add(item);
                        int itemWidth = item.getTotalWidth();
                        if (itemWidth < rightRightMinWidth) {
                            rightItemA = item;
                            rightRightMinWidth = itemWidth;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (rightLeftBottom < rightRightBottom) {
                    if (tempRightLeftListIterator.hasNext()) {
                        ItemView item = tempRightLeftListIterator.next();
                        rightLeftBottom = item.getTotalBottom();
                        rightLeftIteratorHasItem.add(item);
                        int itemWidth = item.getTotalWidth();
                        if (itemWidth < rightLeftMinWidth) {
                            rightItemB = item;
                            rightLeftMinWidth = itemWidth;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (rightLeftBottom >= bottom) {
                    rightLeftList.addAll(rightLeftIteratorHasItem);
                    rightRightList.addAll(rightRightIteratorHasItem);

                    rightLeftBottom = 0;
                    rightRightBottom = 0;
                } else {
                    rightLeftIteratorHasItem.clear();
                    rightRightIteratorHasItem.clear();

                    if (tempRightRightListIterator.hasNext()) {
                        ItemView item = tempRightRightListIterator.next();
                        rightRightBottom = item.getTotalBottom();
                        rightRightIteratorHasItem.add(item);
                        rightRightMinWidth = item.getTotalWidth();
                        if (rightRightMinWidth < Integer.MAX_VALUE) {
                            rightItemA = item;
                        } else {
                            rightRightMinWidth = Integer.MAX_VALUE;
                        }
                    } else {
                        throw new RuntimeException();
                    }

                    if (tempRightLeftListIterator.hasNext()) {
                        ItemView item = tempRightLeftListIterator.next();
                        rightLeftBottom = item.getTotalBottom();
                        rightLeftIteratorHasItem.add(item);
                        rightLeftMinWidth = item.getTotalWidth();
                        if (rightLeftMinWidth < Integer.MAX_VALUE) {
                            rightItemB = item;
                        } else {
                            rightLeftMinWidth = Integer.MAX_VALUE;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                }
            }

            Log.i("jsmith", "bottomTopRight----------:" + bottomTopRight);
            Log.i("jsmith", "bottomBottomRight----------:" + bottomBottomRight);

            // The bottom seam repeats the top seam's walk on right edges.
            if (bottomTopRight > 0 && bottomBottomRight > 0) {
                if (bottomTopRight > bottomBottomRight) {
                    if (tempBottomBottomListIterator.hasNext()) {
                        ItemView item = tempBottomBottomListIterator.next();
                        bottomBottomRight = item.getTotalRight();
                        bottomBottomIteratorHasItem.add(item);
                        int itemHeight = item.getTotalHeight();
                        if (itemHeight < bottomBottomMinHeight) {
                            bottomItemA = item;
                            bottomBottomMinHeight = itemHeight;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (bottomTopRight < bottomBottomRight) {
                    if (tempBottomTopListIterator.hasNext()) {
                        ItemView item = tempBottomTopListIterator.next();
                        bottomTopRight = item.getTotalRight();
                        bottomTopIteratorHasItem.add(item);
                        int itemHeight = item.getTotalHeight();
                        if (itemHeight < bottomTopMinHeight) {
                            bottomItemB = item;
                            bottomTopMinHeight = itemHeight;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } else if (bottomTopRight >= right) {
                    bottomTopList.addAll(bottomTopIteratorHasItem);
                    bottomBottomList.addAll(bottomBottomIteratorHasItem);

                    bottomTopRight = 0;
                    bottomBottomRight = 0;
                } else {
                    bottomTopIteratorHasItem.clear();
                    bottomBottomIteratorHasItem.clear();

                    if (tempBottomBottomListIterator.hasNext()) {
                        ItemView item = tempBottomBottomListIterator.next();
                        bottomBottomRight = item.getTotalRight();
                        bottomBottomIteratorHasItem.add(item);
                        bottomBottomMinHeight = item.getTotalHeight();
                        if (bottomBottomMinHeight < Integer.MAX_VALUE) {
                            bottomItemA = item;
                        } else {
                            bottomBottomMinHeight = Integer.MAX_VALUE;
                        }
                    } else {
                        throw new RuntimeException();
                    }

                    if (tempBottomTopListIterator.hasNext()) {
                        ItemView item = tempBottomTopListIterator.next();
                        bottomTopRight = item.getTotalRight();
                        bottomTopIteratorHasItem.add(item);
                        bottomTopMinHeight = item.getTotalHeight();
                        if (bottomTopMinHeight < Integer.MAX_VALUE) {
                            bottomItemB = item;
                        } else {
                            bottomTopMinHeight = Integer.MAX_VALUE;
                        }
                    } else {
                        throw new RuntimeException();
                    }
                }
            }
        } while (leftLeftBottom > 0
                || leftRightBottom > 0
                || topTopRight > 0
                || topBottomRight > 0
                || rightLeftBottom > 0
                || rightRightBottom > 0
                || bottomTopRight > 0
                || bottomBottomRight > 0);

        Log.i("jsmith", "leftLeftList.size()----------:" + leftLeftList.size());
        Log.i("jsmith", "leftRightList.size()----------:" + leftRightList.size());

        Log.i("jsmith", "topTopList.size()----------:" + topTopList.size());
        Log.i("jsmith", "topBottomList.size()----------:" + topBottomList.size());

        Log.i("jsmith", "rightLeftList.size()----------:" + rightLeftList.size());
        Log.i("jsmith", "rightRightList.size()----------:" + rightRightList.size());

        Log.i("jsmith", "bottomTopList.size()----------:" + bottomTopList.size());
        Log.i("jsmith", "bottomBottomList.size()----------:" + bottomBottomList.size());

        Log.i("jsmith", "time----------:" + (System.currentTimeMillis() - start));
    }

    /**
     * Runs from onLayout. The flag is cleared before rebuilding, so a rebuild that throws is not
     * retried on every later layout pass.
     */
    private void relayoutIfPending() {
        if (pendingRelayout) {
            pendingRelayout = false;
            rebuildSelectionGroups();
        }
    }


    // 展示水平方向指示线
    public void showHorizontalGuides() {
        // Shows the marks on the left and right edges. This sets them VISIBLE and
        // hideHorizontalGuides sets them GONE, while createGuideLines starts them INVISIBLE.
        leftGuideLine.setVisibility(View.VISIBLE);
        bottomGuideLine.setVisibility(View.VISIBLE);
    }

    // 展示垂直方向指示线
    public void showVerticalGuides() {
        topGuideLine.setVisibility(View.VISIBLE);
        rightGuideLine.setVisibility(View.VISIBLE);
    }

    /**
     * Schedules layoutGuides about 100 ms later on the main thread, giving the layout pass that
     * the finish methods request just before a chance to run first. Calls are not merged: two
     * quick drag ends run it twice.
     */
    protected void postLayoutGuides() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutGuides();
            }
        }, 100);
    }

    /**
     * Returns the list field itself, so changes made through it shift pick indices and bitmap
     * assignment.
     */
    public List<ItemView> getItemList() {
        return itemList;
    }

    public ItemView getSelectedItem() {
        return selectedItem;
    }

    // 更新指示线的长度和位置
    protected void layoutGuides() {
        // With no selection there is nothing to mark, which also covers a delayed call that
        // arrives after clearSelection.
        if (selectedItem == null) {
            return;
        }
        int totalWidth = selectedItem.getTotalWidth();
        int totalHeight = selectedItem.getTotalHeight();
        int totalLeft = selectedItem.getTotalLeft();
        int totalTop = selectedItem.getTotalTop();
        int itemLeft = (int) selectedItem.getBorderLeft();
        int itemTop = (int) selectedItem.getBorderTop();
        int itemRight = (int) selectedItem.getBorderRight();
        int itemBottom = (int) selectedItem.getBorderBottom();
        int width = totalWidth - itemLeft - itemRight;
        int height = totalHeight - itemTop - itemBottom;

        // 由于小于一定宽度和高度时，指示线会固定宽度和高度，将会超出图片，需要剪断
        int verticalLength = 0;
        // When the cell is too narrow for two full marks, each mark is capped at half the inner
        // width less 2 dp. With lineLength 90 px and dpToPx(2) at 6 px, a width of 150 is not
        // above 186, so the marks become 150 / 2 - 6 = 69 px, while a width of 200 keeps 90.
        if (width > lineLength * 2 + ScreenUtils.dpToPx(2)) {
            verticalLength = lineLength;
        } else {
            verticalLength = width / 2 - ScreenUtils.dpToPx(2);
        }
        // 更新左边缘指示线的宽度
        LayoutParams layoutParams = (LayoutParams) leftGuideLine.getLayoutParams();
        layoutParams.width = verticalLength;
        leftGuideLine.setLayoutParams(layoutParams);

        // 更新右边缘指示线的宽度
        layoutParams = (LayoutParams) bottomGuideLine.getLayoutParams();
        layoutParams.width = verticalLength;
        bottomGuideLine.setLayoutParams(layoutParams);

        // 由于小于一定宽度和高度时，指示线会固定宽度和高度，将会超出图片，需要剪断
        int horizontalLength = 0;
        if (height > lineLength * 2 + ScreenUtils.dpToPx(2)) {
            horizontalLength = lineLength;
        } else {
            horizontalLength = height / 2 - ScreenUtils.dpToPx(2);
        }

        // 更新顶部边缘指示线的高度
        layoutParams = (LayoutParams) topGuideLine.getLayoutParams();
        layoutParams.height = horizontalLength;
        topGuideLine.setLayoutParams(layoutParams);

        // 更新底部边缘指示线的高度
        layoutParams = (LayoutParams) rightGuideLine.getLayoutParams();
        layoutParams.height = horizontalLength;
        rightGuideLine.setLayoutParams(layoutParams);

        // 更新左边缘指示线的位置
        int leftX = (int) selectedItem.getDragLeft();
        // leftGuideLine starts at the drag-left x and is centred vertically on the inner height,
        // offset by half its own 1 dp height.
        int leftY = totalTop + itemTop + height / 2 - leftGuideLine.getLayoutParams().height / 2;
        leftGuideLine.setX(leftX);
        leftGuideLine.setY(leftY);

        // 更新顶部边缘指示线的位置
        int topX = totalLeft + itemLeft + width / 2 - topGuideLine.getLayoutParams().width / 2;
        int topY = (int) selectedItem.getDragTop();
        topGuideLine.setX(topX);
        topGuideLine.setY(topY);

        // 更新右边缘指示线的位置
        int rightX = (int) (selectedItem.getDragRight() - bottomGuideLine.getLayoutParams().width);
        int rightY = totalTop + itemTop + height / 2 - bottomGuideLine.getLayoutParams().height / 2;
        bottomGuideLine.setX(rightX);
        bottomGuideLine.setY(rightY);

        // 更新底部边缘指示线的位置
        int bottomX = totalLeft + itemLeft + width / 2 - rightGuideLine.getLayoutParams().width / 2;
        int bottomY = (int) (selectedItem.getDragBottom() - rightGuideLine.getLayoutParams().height);
        rightGuideLine.setX(bottomX);
        rightGuideLine.setY(bottomY);
    }

    // 清空图片（item）的选择状态
    public void clearSelection() {
        // In single-photo mode the selection is kept and the pick index is forced to 0. Otherwise
        // the selected cell is deselected and the index set to -1. In both cases swap mode is left
        // and all handles are hidden; the guide marks are not touched here.
        if (EditState.getInstance().isSinglePhoto()) {
            EditState.getInstance().setPickIndex(0);
        } else {
            if (selectedItem != null) {
                selectedItem.setSelected(false);
                selectedItem = null;
            }
            EditState.getInstance().setPickIndex(-1);
        }

        if (swapMode) {
            swapMode = false;
            for (ItemView itemView : itemList) {
                itemView.setSwapMode(false);
            }
        }

        leftHandle.setVisibility(View.INVISIBLE);
        topHandle.setVisibility(View.INVISIBLE);
        rightHandle.setVisibility(View.INVISIBLE);
        bottomHandle.setVisibility(View.INVISIBLE);
    }

    // 隐藏水平方向指示线
    public void hideHorizontalGuides() {
        leftGuideLine.setVisibility(View.GONE);
        bottomGuideLine.setVisibility(View.GONE);
    }

    // 隐藏垂直方向指示线
    public void hideVerticalGuides() {
        topGuideLine.setVisibility(View.GONE);
        rightGuideLine.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays the cells out from their LayoutParams first, so a pending rebuild reads the
        // committed geometry. Failures are reported to CrashReporter rather than thrown out of the
        // layout pass.
        super.onLayout(changed, left, top, right, bottom);

        try {
            relayoutIfPending();
        } catch (Throwable throwable) {
            CrashReporter.reportException(throwable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always measures to the size passed to setup; before
        // setup both values are 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Order matters. The size comes first because addItem scales by it, then the cells, then the
     * minimum size that reads their LayoutParams. Guide marks and handles are added last so they
     * draw above the cells. createGuideLines and createHandles add new views each time they run.
     */
    public void setup(CollagePresenter owner, int width, int height) {
        this.owner = owner;
        this.layoutWidth = width;
        this.layoutHeight = height;
        createItemViews();
        computeMinItemSize();
        createGuideLines();
        createHandles();
    }

    /**
     * Assigns bitmaps to cells by position. A null or empty list changes nothing. With fewer
     * bitmaps than cells, the remaining cells repeat the last bitmap: 3 bitmaps over 5 cells gives
     * cells 3 and 4 bitmap 2. Bitmaps beyond the cell count are ignored.
     */
    public void setBitmapList(List<Bitmap> list) {
        if (list == null) {
            return;
        }

        int size = list.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            ItemView itemView = itemList.get(i);
            if (i < size) {
                itemView.setImageBitmap(list.get(i));
            } else {
                itemView.setImageBitmap(list.get(size - 1));
            }
        }
    }

    /**
     * Capability flags, all true here. They are public and not final, so a subclass can override
     * them.
     */
    public boolean isDraggable() {
        return true;
    }

    public boolean isSwappable() {
        return true;
    }

    public boolean isResizable() {
        return true;
    }

    /**
     * Turns one border size into per-side borders using each cell's percents, so an inner seam
     * splits the size between its two neighbours. With size 30 and a seam at 1/3, the left cell
     * gets a right border of 10 and the right cell a left border of 30 × 2/3 = 20, together 30.
     * Sides on the frame get the full 30.
     */
    public void setBorderSize(int size) {
        for (ItemView itemView : itemList) {
            float borderLeft = size * itemView.getBorderLeftPercent();
            float borderTop = size * itemView.getBorderTopPercent();
            float borderRight = size * itemView.getBorderRightPercent();
            float borderBottom = size * itemView.getBorderBottomPercent();

            Log.i("jsmith", "borderLeft--------------:" + borderLeft);
            Log.i("jsmith", "borderTop--------------:" + borderTop);
            Log.i("jsmith", "borderRight--------------:" + borderRight);
            Log.i("jsmith", "borderBottom--------------:" + borderBottom);

            itemView.setBorders(borderLeft, borderTop, borderRight, borderBottom);
        }

        // Borders move the drag edges and the inner centre, so visible handles are repositioned
        // with the same formulas as rebuildSelectionGroups. Seam groups and guide marks are left
        // as they are.
        if (selectedItem != null && selectedItem.isEditable()) {
            int totalWidth = selectedItem.getTotalWidth();
            int totalHeight = selectedItem.getTotalHeight();
            int totalLeft = selectedItem.getTotalLeft();
            int totalTop = selectedItem.getTotalTop();
            float borderLeft = selectedItem.getBorderLeft();
            float borderTop = selectedItem.getBorderTop();
            float borderRight = selectedItem.getBorderRight();
            float borderBottom = selectedItem.getBorderBottom();

            float viewWidth = totalWidth - borderLeft - borderRight;
            float viewHeight = totalHeight - borderTop - borderBottom;

            if (leftHandle.getVisibility() == View.VISIBLE) {
                float leftHandleX = selectedItem.getDragLeft() - handleSize / 2 + selectLineSize / 2;
                float leftHandleY = totalTop + borderTop + viewHeight / 2 - handleSize / 2;
                leftHandle.setX(leftHandleX);
                leftHandle.setY(leftHandleY);
            }

            if (topHandle.getVisibility() == View.VISIBLE) {
                float topHandleX = totalLeft + borderLeft + viewWidth / 2 - handleSize / 2;
                float topHandleY = selectedItem.getDragTop() - handleSize / 2 + selectLineSize / 2;
                topHandle.setX(topHandleX);
                topHandle.setY(topHandleY);
            }

            if (rightHandle.getVisibility() == View.VISIBLE) {
                float rightHandleX = selectedItem.getDragRight() - handleSize / 2 - selectLineSize / 2;
                float rightHandleY = totalTop + borderTop + viewHeight / 2 - handleSize / 2;
                rightHandle.setX(rightHandleX);
                rightHandle.setY(rightHandleY);
            }

            if (bottomHandle.getVisibility() == View.VISIBLE) {
                float bottomHandleX = totalLeft + borderLeft + viewWidth / 2 - handleSize / 2;
                float bottomHandleY = selectedItem.getDragBottom() - handleSize / 2 - selectLineSize / 2;
                bottomHandle.setX(bottomHandleX);
                bottomHandle.setY(bottomHandleY);
            }
        }
    }


    /**
     * Applies one corner size to every cell as given, with no per-side scaling as setBorderSize
     * does.
     */
    public void setCornerSize(int size) {
        for (ItemView itemView : itemList) {
            itemView.setCornerSize(size);
        }
    }

    /**
     * Entering swap mode keeps the current selection, while leaving it clears the selection first.
     * clearSelection then sees swapMode already false and skips its own loop over the cells.
     * Handles are hidden in both directions, and rebuildSelectionGroups keeps them hidden while
     * swap mode lasts.
     */
    public void setSwapMode(boolean isSwapMode) {
        swapMode = isSwapMode;

        // 退出交换模式
        if (!isSwapMode) {
            clearSelection();
        }

        for (ItemView itemView : itemList) {
            itemView.setSwapMode(isSwapMode);
        }

        // 隐藏边缘调整指示条
        leftHandle.setVisibility(View.INVISIBLE);
        topHandle.setVisibility(View.INVISIBLE);
        rightHandle.setVisibility(View.INVISIBLE);
        bottomHandle.setVisibility(View.INVISIBLE);
    }

    /**
     * The cell is selected before the click event is posted, so listeners already see the new
     * selection and pick index.
     */
    protected void onItemActivated(ItemView itemView) {
        selectItem(itemView);
        new LayoutItemClickedEvent().post();
    }

    /**
     * Selecting the current cell again does nothing: no event, no rebuild. Otherwise the old cell
     * is deselected and the new cell's itemList position becomes the EditState pick index, or -1
     * if it is not in the list. An event is posted and the guide marks and handles are rebuilt
     * around it. itemView must be non-null unless nothing is selected, since setSelected is called
     * on it.
     */
    protected void selectItem(ItemView itemView) {
        if (selectedItem == itemView) {
            return;
        }

        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        selectedItem = itemView;
        selectedItem.setSelected(true);
        int index = itemList.indexOf(itemView);
        EditState.getInstance().setPickIndex(index);
        new LayoutItemSelectedEvent().post();
        layoutGuides();

        rebuildSelectionGroups();
    }

    /**
     * Ignored while the presenter reports collage editing; otherwise clears the selection and
     * posts a deselect event.
     */
    protected void onBlankAreaClick() {
        if (owner.isEditingInCollage()) {
            return;
        }

        clearSelection();
        new LayoutDeselectEvent().post();
    }
}
