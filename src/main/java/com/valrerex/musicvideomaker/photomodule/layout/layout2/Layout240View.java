/*
 * Splits the view into two side-by-side cells that meet at x = .625: the left one 62.5% wide, the
 * right one 37.5%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout240View extends LayoutView {
    public Layout240View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .625f, 1);
        addItem(.625f, 0, 1, 1);
    }
}
