/*
 * Splits the view into two side-by-side cells that meet at x = .1111: the left one 11.11% wide,
 * the right one 88.89%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout244View extends LayoutView {
    public Layout244View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .1111f, 1);
        addItem(.1111f, 0, 1, 1);
    }
}
