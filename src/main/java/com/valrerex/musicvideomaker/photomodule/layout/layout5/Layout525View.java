/*
 * Places four half-size cells in the quadrants, then a fifth cell covering the whole layout, all
 * at fixed positions with dragging and resizing reported as off. The quadrant cells use the
 * Layout448 item view classes, and the full-size cell uses Layout525Item5View. Each cell gets a
 * matrix scale type and the shared itemListener, is added as a child and is appended to itemList
 * in order: top-left, top-right, bottom-left, bottom-right, then the full-size one.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photomodule.layout.layout4.view.Layout448Item1View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.view.Layout448Item2View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.view.Layout448Item3View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.view.Layout448Item4View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.view.Layout525Item5View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout525View extends LayoutView {
    public Layout525View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // Quadrant sizes are truncated to int. For example, a 1000 by 800 layout gives 500 by 400.
        int width = (int) (layoutWidth * 0.5f);
        int height = (int) (layoutHeight * 0.5f);
        Layout448Item1View item1View = new Layout448Item1View(getContext());
        item1View.setScaleType(ImageView.ScaleType.MATRIX);
        item1View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item1View.setCallback(itemListener);
        item1View.setX(0);
        item1View.setY(0);
        item1View.setBorderLeftPercent(1f);
        item1View.setBorderTopPercent(1f);
        item1View.setBorderRightPercent(1f);
        item1View.setBorderBottomPercent(1f);

        addView(item1View);
        itemList.add(item1View);
        Layout448Item2View item2View = new Layout448Item2View(getContext());
        item2View.setScaleType(ImageView.ScaleType.MATRIX);
        item2View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item2View.setCallback(itemListener);
        // The right column is anchored by subtracting the cell width from layoutWidth. For an odd
        // width such as 1001 this puts it at x = 501 beside a 500 wide left cell.
        item2View.setX(layoutWidth - width);
        item2View.setY(0);
        item2View.setBorderLeftPercent(1f);
        item2View.setBorderTopPercent(1f);
        item2View.setBorderRightPercent(1f);
        item2View.setBorderBottomPercent(1f);

        addView(item2View);
        itemList.add(item2View);
        Layout448Item3View item3View = new Layout448Item3View(getContext());
        item3View.setScaleType(ImageView.ScaleType.MATRIX);
        item3View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item3View.setCallback(itemListener);
        item3View.setX(0);
        // The bottom row is anchored the same way against layoutHeight.
        item3View.setY(layoutHeight - height);
        item3View.setBorderLeftPercent(1f);
        item3View.setBorderTopPercent(1f);
        item3View.setBorderRightPercent(1f);
        item3View.setBorderBottomPercent(1f);

        addView(item3View);
        itemList.add(item3View);
        Layout448Item4View item4View = new Layout448Item4View(getContext());
        item4View.setScaleType(ImageView.ScaleType.MATRIX);
        item4View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item4View.setCallback(itemListener);
        item4View.setX(layoutWidth - width);
        item4View.setY(layoutHeight - height);
        item4View.setBorderLeftPercent(1f);
        item4View.setBorderTopPercent(1f);
        item4View.setBorderRightPercent(1f);
        item4View.setBorderBottomPercent(1f);

        addView(item4View);
        itemList.add(item4View);
        // The fifth cell takes the full layout size, so it overlaps all four quadrants completely.
        width = (int) (layoutWidth);
        height = (int) (layoutHeight);

        Layout525Item5View item5View = new Layout525Item5View(getContext());
        item5View.setScaleType(ImageView.ScaleType.MATRIX);
        item5View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item5View.setCallback(itemListener);
        // It sits at the origin and is the last FrameLayout child, so it is drawn above every
        // quadrant.
        item5View.setX(0);
        item5View.setY(0);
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
