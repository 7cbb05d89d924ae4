/*
 * Splits the view into two side-by-side cells that meet at x = .7: the left one 70% wide, the
 * right one 30%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout260View extends LayoutView {
    public Layout260View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .7f, 1);
        addItem(.7f, 0, 1, 1);
    }
}
