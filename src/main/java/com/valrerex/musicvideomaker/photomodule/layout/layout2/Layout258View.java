/*
 * Splits the view into two side-by-side cells that meet at x = .3: the left one 30% wide, the
 * right one 70%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout258View extends LayoutView {
    public Layout258View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3f, 1);
        addItem(.3f, 0, 1, 1);
    }
}
