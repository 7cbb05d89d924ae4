/*
 * Adds one whole-canvas item shaped by setShape(3, 60f, 1); 60 is exactly 180 divided by 3, the
 * first argument.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout1;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout13View extends LayoutView {
    public Layout13View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, 1).setShape(3, 60f, 1);
    }
}
