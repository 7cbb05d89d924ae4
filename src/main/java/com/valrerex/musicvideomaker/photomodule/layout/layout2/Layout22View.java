/*
 * Splits the view into two equal stacked cells that meet at y = .5, each the full width and half
 * the height.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout22View extends LayoutView {
    public Layout22View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .5f);
        addItem(0, .5f, 1, 1);
    }
}
