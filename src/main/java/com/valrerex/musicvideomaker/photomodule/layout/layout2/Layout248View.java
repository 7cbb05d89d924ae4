/*
 * Splits the view into two side-by-side cells that meet at x = .4444: the left one 44.44% wide,
 * the right one 55.56%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout248View extends LayoutView {
    public Layout248View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .4444f, 1);
        addItem(.4444f, 0, 1, 1);
    }
}
