/*
 * Splits the view into two side-by-side cells that meet at x = .4: the left one 40% wide, the
 * right one 60%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout213View extends LayoutView {
    public Layout213View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .4f, 1);
        addItem(.4f, 0, 1, 1);
    }
}
