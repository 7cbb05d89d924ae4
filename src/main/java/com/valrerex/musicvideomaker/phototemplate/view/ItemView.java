/*
 * Template cell that lets its photo be dragged onto another cell to swap the two. On drag start
 * the cell hides itself and posts a translucent, slightly enlarged copy, which then follows the
 * finger. While moving, the cell under the finger is highlighted through the parent TemplateView's
 * silent selection. On drag end it either swaps photos and bitmaps in EditState and refreshes
 * every cell, or animates the copy back to where it started. Hit tests first use each sibling's
 * global visible rectangle and then its clip path, skip this cell's own index, and assume the
 * parent is a TemplateView.
 */
package com.valrerex.musicvideomaker.phototemplate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import app.util.CrashReporter;
import app.util.ScreenUtils;
import cache.EditState;
import re.ActionTracker;
import re.StartDragTemplateItemEvent;

public class ItemView extends com.valrerex.musicvideomaker.photomodule.layout.view.ItemView {

    /**
     * Sibling currently highlighted as the drop target; it is null outside a drag.
     */
    private ItemView hoverItem;

    /**
     * Floating copy shown while dragging; it is non-null only between onDragStart and onDragEnd,
     * and it gates both move and end handling.
     */
    private ImageView dragImage;

    /**
     * This cell's index in the parent's list, captured at drag start; it is the swap source and
     * the index skipped in hit tests.
     */
    private int position;

    /**
     * Offsets between the finger and the copy's corner; they are subtracted from each finger
     * position so the copy moves in step with the finger.
     */
    private float touchOffsetX;

    private float touchOffsetY;

    private float targetX;

    private float targetY;


    public ItemView(Context context) {
        super(context);
    }

    @Override
    public void onDragStart() {

        if(null != callback){
            callback.onBlankAreaClick();
        }

        position = getPosition();

        touchOffsetX = touchX-getLeft();
        touchOffsetY = touchY - getTop() + ScreenUtils.getStatusBarHeight();

        // Starting position of the copy, reused as the return point when a drop does not swap.
        targetX = longPressX-touchOffsetX;
        targetY = longPressY-touchOffsetY ;

        ImageView img = new ImageView(getContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getWidth(),getHeight());

        img.setLayoutParams(layoutParams);
        img.setImageDrawable(getDrawable());

        // Same drawable and matrix as this cell, so the copy shows the same crop.
        img.setScaleType(ImageView.ScaleType.MATRIX);
        img.setImageMatrix(drawMatrix);
        img.setAlpha(0.6f);
        img.setX(targetX);
        img.setY(targetY);

        // The cell stays hidden until drag end, so only the copy is seen; both end branches make
        // it visible again.
        setVisibility(View.INVISIBLE);

        // The copy is handed off through an event, because this class never adds it to a layout
        // itself.
        new StartDragTemplateItemEvent(img).post();

        // Lifts the copy to 110% over 200 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(img, ImageView.SCALE_X, 1,1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(img, ImageView.SCALE_Y, 1,1.1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(scaleX,scaleY);
        set.start();

        dragImage = img;
    }

    @Override
    public void onDragMove(float x,float y) {
        if(null != dragImage){
            dragImage.setX(x- touchOffsetX);
            dragImage.setY(y - touchOffsetY);

            // The hover test uses the finger point, not the copy's corner.
            updateHover((int)x,(int)y);
        }
    }



    @Override
    public void onDragEnd(float x,float y) {

        if(null != dragImage){

            if(null != hoverItem){
                ((TemplateView)getParent()).clearSelection();
            }

            // The result is -1 when no other cell's clip region contains the point, including when
            // the point is over this cell.
            int swapPosition = findItemAt((int)x, (int)y);

            if(-1 != swapPosition && position != swapPosition) {
                // swap
                EditState.getInstance().swapPhotos(position, swapPosition);
                // Photos and bitmaps are swapped together so the two EditState lists stay
                // index-aligned; the cells are then reloaded from the swapped bitmaps.
                EditState.getInstance().swapBitmaps(position, swapPosition);

                List<Bitmap> bitmaps = EditState.getInstance().getBitmaps();
                ((TemplateView)getParent()).setBitmapList(bitmaps);

                new ActionTracker().post();
                setVisibility(View.VISIBLE);

            } else {
                // reset dragImage to the original postion
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(dragImage, ImageView.SCALE_X, dragImage.getScaleX(),1);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(dragImage, ImageView.SCALE_Y, dragImage.getScaleY(), 1);

                // Shrinks the copy back to 100% and moves it to its start point over 200 ms; the
                // cell reappears only when the animation ends.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(dragImage, ImageView.TRANSLATION_X, dragImage.getX(), targetX);
                ObjectAnimator translationY = ObjectAnimator.ofFloat(dragImage, ImageView.TRANSLATION_Y, dragImage.getY(), targetY);

                AnimatorSet set = new AnimatorSet();

                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new ActionTracker().post();
                        setVisibility(View.VISIBLE);
                    }
                });

                set.setDuration(200);

                set.playTogether(scaleX,scaleY,translationX,translationY);
                set.start();
            }

            // Cleared so that later move or end calls do nothing until the next drag starts.
            hoverItem = null;
            dragImage = null;
        }

    }

    /**
     * For each sibling whose visible rectangle and clip region hold the point, clears any earlier
     * highlight and silently selects that sibling. When the point leaves the hovered sibling, the
     * selection is cleared. Errors are reported, not thrown.
     */
    private void updateHover(int x, int y){

        try {
            List<ItemView> itemViewList = ((TemplateView) getParent()).getItemViewList();

            if (itemViewList != null && itemViewList.size() > 0) {

                for (int i = 0; i < itemViewList.size(); i++) {

                    if (i == position) continue;

                    ItemView item = itemViewList.get(i);

                    Rect hitRect = new Rect();

                    item.getGlobalVisibleRect(hitRect);

                    if (hitRect.contains(x, y)) {

                        // global to local
                        int localX = (int) (x - hitRect.left);
                        int localY = (int) (y - hitRect.top);

                        // The point is made local by subtracting the rectangle origin, so
                        // (300,500) in a rectangle at (200,400) becomes (100,100) before the
                        // region test.
                        RectF rectF = new RectF();

                        item.getClipPath().computeBounds(rectF, true);

                        int left = (int) rectF.left;
                        int top = (int) rectF.top;

                        int right = (int) rectF.right;
                        int bottom = (int) rectF.bottom;

                        Region region = new Region();

                        // Region.setPath needs a clip region; using the path's own bounds keeps
                        // the whole path.
                        region.setPath(item.getClipPath(), new Region(left, top, right, bottom));

                        if (region.contains(localX, localY)) {

                            // found
                            if (null != hoverItem) {
                                ((TemplateView) getParent()).clearSelection();
                            }

                            hoverItem = item;

                            ((TemplateView) getParent()).selectItemSilently(hoverItem);

                        } else if(hoverItem == item){
                            // clear
                            ((TemplateView) getParent()).clearSelection();
                        }

                    } else if(hoverItem == item){
                        ((TemplateView) getParent()).clearSelection();
                    }
                }
            }
        }catch (Throwable e){
            CrashReporter.reportException(e);
        }
    }

    /**
     * Runs the same two-stage hit test as updateHover, returns the first matching sibling index,
     * and returns -1 when none matches or an error is reported.
     */
    private int findItemAt(int x, int y){
        int result = -1;

        try {

            List<ItemView> itemViewList = ((TemplateView)getParent()).getItemViewList();

            if(null != itemViewList && itemViewList.size() > 0) {

                for(int i = 0 ; i < itemViewList.size(); i++) {

                    if(i == position) continue;

                    ItemView item = itemViewList.get(i);

                    Rect hitRect = new Rect();

                    item.getGlobalVisibleRect(hitRect);

                    if (hitRect.contains(x, y)) {
                        // global to local
                        int localX = (int) (x - hitRect.left);
                        int localY = (int) (y - hitRect.top);

                        RectF rectF = new RectF();

                        item.getClipPath().computeBounds(rectF, true);

                        int left = (int) rectF.left;
                        int top = (int) rectF.top;

                        int right = (int) rectF.right;
                        int bottom = (int) rectF.bottom;

                        Region region = new Region();

                        region.setPath(item.getClipPath(), new Region(left, top, right, bottom));

                        if (region.contains(localX, localY)) {
                            // found
                            return i;
                        }

                    }
                }
            }
        }catch (Throwable e){
            CrashReporter.reportException(e);
        }


        return result;
    }

    @Override
    public void setSwapMode(boolean b) {
        // Always throws, so swap mode must never be enabled on template cells.
        throw new RuntimeException();
    }

    /**
     * Returns the index in the parent's list, or -1 when the cell is absent from it or the parent
     * is not a TemplateView.
     */
    protected int getPosition() {

        try {
            TemplateView templateView = (TemplateView) getParent();

            List<ItemView> itemViewList = templateView.getItemViewList();

            return itemViewList.indexOf(this);
        }catch (Throwable e){
            CrashReporter.reportException(e);
            return -1;
        }

    }

    /**
     * Resets the clip path to the full view bounds on every draw, so hit tests cover the whole
     * cell; a 200x150 view gives the path (0,0,200,150).
     */
    @Override
    public void draw(Canvas canvas) {

        float maxX = getWidth();
        float maxY = getHeight();

        RectF rectF = new RectF(0,0,maxX,maxY);

        clipPath.reset();

        clipPath.addRect(rectF, Path.Direction.CW);

        super.draw(canvas);
    }
}
