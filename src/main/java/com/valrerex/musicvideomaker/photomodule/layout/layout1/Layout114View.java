/*
 * Adds one item spanning (0, 0) to (1, 1), the whole canvas, and gives it the shape setShape(9, 0,
 * 1) with middle value zero.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout1;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout114View extends LayoutView {
    public Layout114View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, 1).setShape(9, 0, 1);
    }
}
