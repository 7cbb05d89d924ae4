/*
 * Splits the view into two side-by-side cells that meet at x = .75: the left one 75% wide, the
 * right one 25%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout29View extends LayoutView {
    public Layout29View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .75f, 1);
        addItem(.75f, 0, 1, 1);
    }
}
