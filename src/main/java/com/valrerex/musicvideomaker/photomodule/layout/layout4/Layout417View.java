/*
 * Four cells by left, top, right, bottom fractions: full-width rows 0.4, 0.2, 0.2 and 0.2 high, so
 * the first is double height.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout417View extends LayoutView {
    public Layout417View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .4f);
        addItem(0, .4f, 1, .6f);
        addItem(0, .6f, 1, .8f);
        addItem(0, .8f, 1, 1);
    }
}
