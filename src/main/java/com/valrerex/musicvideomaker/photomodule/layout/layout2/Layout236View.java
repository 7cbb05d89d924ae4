/*
 * Splits the view into two side-by-side cells that meet at x = .125: the left one 12.5% wide, the
 * right one 87.5%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout236View extends LayoutView {
    public Layout236View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .125f, 1);
        addItem(.125f, 0, 1, 1);
    }
}
