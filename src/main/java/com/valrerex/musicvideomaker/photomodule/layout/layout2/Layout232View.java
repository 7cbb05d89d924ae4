/*
 * Splits the view into two side-by-side cells that meet at x = .7143: the left one 71.43% wide,
 * the right one 28.57%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout232View extends LayoutView {
    public Layout232View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .7143f, 1);
        addItem(.7143f, 0, 1, 1);
    }
}
