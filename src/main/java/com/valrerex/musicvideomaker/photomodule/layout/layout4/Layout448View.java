/*
 * Places four half-size cells, each its own item class, in the layout's corners by pixel position
 * rather than by fractional edges, adding each as a child and to itemList in array order, and
 * reports the layout as neither draggable nor resizable.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photomodule.layout.layout4.view.Layout448Item1View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.view.Layout448Item2View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.view.Layout448Item3View;
import com.valrerex.musicvideomaker.photomodule.layout.layout4.view.Layout448Item4View;
import com.valrerex.musicvideomaker.photomodule.layout.view.ItemView;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

/**
 * Four quarters with their centre corners cut off, leaving a diamond of background in the middle.
 * Order: top-left, top-right, bottom-left, bottom-right, as in Layout525View.
 */
public class Layout448View extends LayoutView {
    public Layout448View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // Half the layout size, truncated to whole pixels; if layoutWidth or layoutHeight is still
        // zero when this runs, every cell gets zero size.
        int width = (int) (layoutWidth * 0.5f);
        int height = (int) (layoutHeight * 0.5f);
        ItemView[] items = {new Layout448Item1View(getContext()), new Layout448Item2View(getContext()),
                new Layout448Item3View(getContext()), new Layout448Item4View(getContext())};
        for (int i = 0; i < items.length; i++) {
            items[i].setScaleType(ImageView.ScaleType.MATRIX);
            items[i].setLayoutParams(new FrameLayout.LayoutParams(width, height));
            items[i].setCallback(itemListener);
            // Even indices go to the left column and odd ones to the right, with the right column
            // flush against the right edge; indices 0 and 1 form the top row.
            items[i].setX(i % 2 == 0 ? 0 : layoutWidth - width);
            items[i].setY(i < 2 ? 0 : layoutHeight - height);
            addView(items[i]);
            itemList.add(items[i]);
        }
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public boolean isResizable() {
        return false;
    }
}
