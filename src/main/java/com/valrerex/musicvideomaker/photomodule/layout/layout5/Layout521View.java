/*
 * Builds a five-photo collage: four equal half-size cells fill the quadrants, and a fifth cell
 * sits centred over the point where they meet, at 40% of each dimension. Each cell gets a matrix
 * scale type and the shared itemListener, is added as a child and is appended to itemList, so the
 * list order is the creation order. The layout reports both dragging and resizing as off.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photomodule.layout.layout5.view.Layout521Item1View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.view.Layout521Item2View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.view.Layout521Item3View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.view.Layout521Item4View;
import com.valrerex.musicvideomaker.photomodule.layout.layout5.view.Layout521Item5View;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout521View extends LayoutView {
    public Layout521View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // Quadrant sizes are truncated to int. For example, a 1000 by 800 layout gives 500 by 400
        // per quadrant.
        int width = (int) (layoutWidth * 0.5f);
        int height = (int) (layoutHeight * 0.5f);
        Layout521Item1View item1View = new Layout521Item1View(getContext());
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
        // The second entry in itemList is the bottom-left cell, so the list runs top-left,
        // bottom-left, bottom-right, top-right rather than row by row.
        Layout521Item2View item2View = new Layout521Item2View(getContext());
        item2View.setScaleType(ImageView.ScaleType.MATRIX);
        item2View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item2View.setCallback(itemListener);
        item2View.setX(0);
        // Lower and right cells are placed by subtracting the cell size from the layout edge, not
        // at the truncated half. For an odd layoutHeight such as 801, the bottom row starts at
        // 401.
        item2View.setY(layoutHeight - height);
        item2View.setBorderLeftPercent(1f);
        item2View.setBorderTopPercent(1f);
        item2View.setBorderRightPercent(1f);
        item2View.setBorderBottomPercent(1f);

        addView(item2View);
        itemList.add(item2View);
        Layout521Item3View item3View = new Layout521Item3View(getContext());
        item3View.setScaleType(ImageView.ScaleType.MATRIX);
        item3View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item3View.setCallback(itemListener);
        item3View.setX(layoutWidth - width);
        item3View.setY(layoutHeight - height);
        item3View.setBorderLeftPercent(1f);
        item3View.setBorderTopPercent(1f);
        item3View.setBorderRightPercent(1f);
        item3View.setBorderBottomPercent(1f);

        addView(item3View);
        itemList.add(item3View);
        Layout521Item4View item4View = new Layout521Item4View(getContext());
        item4View.setScaleType(ImageView.ScaleType.MATRIX);
        item4View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item4View.setCallback(itemListener);
        item4View.setX(layoutWidth - width);
        item4View.setY(0);
        item4View.setBorderLeftPercent(1f);
        item4View.setBorderTopPercent(1f);
        item4View.setBorderRightPercent(1f);
        item4View.setBorderBottomPercent(1f);

        addView(item4View);
        itemList.add(item4View);
        // The centre cell reuses the width and height locals, so it has to be built after all four
        // quadrants.
        width = (int) (layoutWidth * 0.4f);
        height = (int) (layoutHeight * 0.4f);

        Layout521Item5View item5View = new Layout521Item5View(getContext());
        item5View.setScaleType(ImageView.ScaleType.MATRIX);
        item5View.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item5View.setCallback(itemListener);
        // The cell is centred by stepping back half its size from the layout midpoint. For 1000 by
        // 800 it is 400 by 320, placed at x = 500 - 200 = 300 and y = 400 - 160 = 240.
        item5View.setX(layoutWidth * 0.5f - width * 0.5f);
        item5View.setY(layoutHeight * 0.5f - height * 0.5f);
        item5View.setBorderLeftPercent(1f);
        item5View.setBorderTopPercent(1f);
        item5View.setBorderRightPercent(1f);
        item5View.setBorderBottomPercent(1f);

        // This is the last FrameLayout child, so it is drawn over the inner corners of all four
        // quadrants.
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
