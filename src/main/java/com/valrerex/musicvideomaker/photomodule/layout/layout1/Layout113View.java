/*
 * Adds one whole-canvas item shaped by setShape(8, 22.5f, 1); 22.5 is exactly 180 divided by 8,
 * the first argument.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout1;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout113View extends LayoutView {
    public Layout113View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, 1).setShape(8, 22.5f, 1);
    }
}
