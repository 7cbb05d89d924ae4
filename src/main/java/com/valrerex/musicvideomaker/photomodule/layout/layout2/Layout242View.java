/*
 * Splits the view into two side-by-side cells that meet at x = .875: the left one 87.5% wide, the
 * right one 12.5%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout242View extends LayoutView {
    public Layout242View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .875f, 1);
        addItem(.875f, 0, 1, 1);
    }
}
