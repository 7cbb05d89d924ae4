/*
 * Splits the view into two side-by-side cells that meet at x = .5556: the left one 55.56% wide,
 * the right one 44.44%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout250View extends LayoutView {
    public Layout250View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5556f, 1);
        addItem(.5556f, 0, 1, 1);
    }
}
