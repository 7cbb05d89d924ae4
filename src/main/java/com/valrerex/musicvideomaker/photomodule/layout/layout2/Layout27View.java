/*
 * Splits the view into two side-by-side cells that meet at x = .25: the left one 25% wide, the
 * right one 75%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout27View extends LayoutView {
    public Layout27View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, 1);
        addItem(.25f, 0, 1, 1);
    }
}
