/*
 * Arranges five cells around one side length equal to 36% of layoutWidth. There is a square
 * top-left cell, a strip across the rest of the top, a strip down the rest of the left side, and
 * two cells stacked exactly on the remaining bottom-right area. Corner size is pinned to zero, and
 * dragging and resizing are reported as off. Each cell gets a matrix scale type and the shared
 * itemListener, and is added as a child and to itemList in creation order.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photomodule.layout.layout5.view.Layout526Item4View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.view.Layout526Item5View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;
import com.valrerex.musicvideomaker.photomodule.layout.view.ResizeDisableCommonItemView;

public class Layout526View extends LayoutView {
    public Layout526View(Context context) {
        super(context);
    }

    @Override
    public void setCornerSize(int cornerSize) {
        super.setCornerSize(0);
    }

    @Override
    protected void createItemViews() {
        // The side length comes from the width only but is reused for vertical sizes and offsets
        // as well. For a 1000 by 1000 layout it is 360.
        int width = (int) (layoutWidth * 0.36f);
        int height = width;
        ResizeDisableCommonItemView item1 = new ResizeDisableCommonItemView(getContext());
        item1.setScaleType(ImageView.ScaleType.MATRIX);
        item1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item1.setCallback(itemListener);
        item1.setX(0);
        item1.setY(0);
        item1.setBorderLeftPercent(1f);
        item1.setBorderTopPercent(1f);
        item1.setBorderRightPercent(0.5f);
        item1.setBorderBottomPercent(0.5f);

        addView(item1);
        itemList.add(item1);
        ResizeDisableCommonItemView item2 = new ResizeDisableCommonItemView(getContext());
        item2.setScaleType(ImageView.ScaleType.MATRIX);
        // The top strip's height is the side length, not a share of layoutHeight. In the 1000 by
        // 1000 case it is 640 by 360 at x = 360.
        item2.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth - width, width));
        item2.setCallback(itemListener);
        item2.setX(width);
        item2.setY(0);
        item2.setBorderLeftPercent(0.5f);
        item2.setBorderTopPercent(1f);
        item2.setBorderRightPercent(1f);
        item2.setBorderBottomPercent(0.5f);

        addView(item2);
        itemList.add(item2);
        ResizeDisableCommonItemView item3 = new ResizeDisableCommonItemView(getContext());
        item3.setScaleType(ImageView.ScaleType.MATRIX);
        // The left strip fills the height below the square: 360 by 640 at y = 360 for the same
        // example.
        item3.setLayoutParams(new FrameLayout.LayoutParams(width, layoutHeight - width));
        item3.setCallback(itemListener);
        item3.setX(0);
        item3.setY(width);
        item3.setBorderLeftPercent(1f);
        item3.setBorderTopPercent(0.5f);
        item3.setBorderRightPercent(0.5f);
        item3.setBorderBottomPercent(1f);

        addView(item3);
        itemList.add(item3);
        // The fourth and fifth cells have identical bounds, 640 by 640 at (360, 360) in that
        // example.
        Layout526Item4View item4View = new Layout526Item4View(getContext());
        item4View.setScaleType(ImageView.ScaleType.MATRIX);
        item4View.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth - width, layoutHeight - width));
        item4View.setCallback(itemListener);
        item4View.setX(width);
        item4View.setY(width);
        item4View.setBorderLeftPercent(1f);
        item4View.setBorderTopPercent(1f);
        item4View.setBorderRightPercent(1f);
        item4View.setBorderBottomPercent(1f);

        addView(item4View);
        itemList.add(item4View);
        // The fifth cell is added after the fourth, so it is drawn on top of it.
        Layout526Item5View item5View = new Layout526Item5View(getContext());
        item5View.setScaleType(ImageView.ScaleType.MATRIX);
        item5View.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth - width, layoutHeight - width));
        item5View.setCallback(itemListener);
        item5View.setX(width);
        item5View.setY(width);
        item5View.setBorderLeftPercent(1f);
        item5View.setBorderTopPercent(1f);
        item5View.setBorderRightPercent(1f);
        item5View.setBorderBottomPercent(1f);

        addView(item5View);
        itemList.add(item5View);
    }

    /**
     * Overrides the base flag to return false; isResizable below does the same.
     */
    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public boolean isResizable() {
        return false;
    }
}
