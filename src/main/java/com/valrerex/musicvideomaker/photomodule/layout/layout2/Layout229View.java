/*
 * Splits the view into two side-by-side cells that meet at x = .5714: the left one 57.14% wide,
 * the right one 42.86%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout229View extends LayoutView {
    public Layout229View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5714f, 1);
        addItem(.5714f, 0, 1, 1);
    }
}
