/*
 * Splits the view into two side-by-side cells that meet at x = .8: the left one 80% wide, the
 * right one 20%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout217View extends LayoutView {
    public Layout217View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .8f, 1);
        addItem(.8f, 0, 1, 1);
    }
}
