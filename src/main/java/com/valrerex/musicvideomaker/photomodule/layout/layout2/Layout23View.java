/*
 * Splits the view into two side-by-side cells that meet at x = .3333: the left one 33.33% wide,
 * the right one 66.67%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout23View extends LayoutView {
    public Layout23View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, 1);
        addItem(.3333f, 0, 1, 1);
    }
}
