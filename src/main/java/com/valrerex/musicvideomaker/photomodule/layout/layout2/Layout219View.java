/*
 * Splits the view into two side-by-side cells that meet at x = .1667: the left one 16.67% wide,
 * the right one 83.33%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout219View extends LayoutView {
    public Layout219View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .1667f, 1);
        addItem(.1667f, 0, 1, 1);
    }
}
