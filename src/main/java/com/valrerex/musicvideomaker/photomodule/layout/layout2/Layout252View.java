/*
 * Splits the view into two side-by-side cells that meet at x = .7778: the left one 77.78% wide,
 * the right one 22.22%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout252View extends LayoutView {
    public Layout252View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .7778f, 1);
        addItem(.7778f, 0, 1, 1);
    }
}
