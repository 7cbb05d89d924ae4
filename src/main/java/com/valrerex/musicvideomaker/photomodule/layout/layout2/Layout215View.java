/*
 * Splits the view into two side-by-side cells that meet at x = .6: the left one 60% wide, the
 * right one 40%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout215View extends LayoutView {
    public Layout215View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .6f, 1);
        addItem(.6f, 0, 1, 1);
    }
}
