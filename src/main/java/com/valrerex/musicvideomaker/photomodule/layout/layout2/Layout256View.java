/*
 * Splits the view into two side-by-side cells that meet at x = .1: the left one 10% wide, the
 * right one 90%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout256View extends LayoutView {
    public Layout256View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .1f, 1);
        addItem(.1f, 0, 1, 1);
    }
}
