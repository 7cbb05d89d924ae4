/*
 * Splits the view into two side-by-side cells that meet at x = .1429: the left one 14.29% wide,
 * the right one 85.71%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout223View extends LayoutView {
    public Layout223View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .1429f, 1);
        addItem(.1429f, 0, 1, 1);
    }
}
