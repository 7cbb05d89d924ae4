/*
 * Splits the view into two side-by-side cells that meet at x = .375: the left one 37.5% wide, the
 * right one 62.5%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout238View extends LayoutView {
    public Layout238View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .375f, 1);
        addItem(.375f, 0, 1, 1);
    }
}
