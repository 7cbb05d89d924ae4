/*
 * Adds one whole-canvas item shaped by setShape(9, 0, .5f): middle value zero and last value one
 * half instead of 1.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout1;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout128View extends LayoutView {
    public Layout128View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, 1).setShape(9, 0, .5f);
    }
}
