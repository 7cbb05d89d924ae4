/*
 * Splits the view into two side-by-side cells that meet at x = .2222: the left one 22.22% wide,
 * the right one 77.78%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout246View extends LayoutView {
    public Layout246View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .2222f, 1);
        addItem(.2222f, 0, 1, 1);
    }
}
