/*
 * Four cells by left, top, right, bottom fractions: two rows of equal height, each split into a
 * left third and a right two thirds, row by row.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout414View extends LayoutView {
    public Layout414View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, .5f);
        addItem(.3333f, 0, 1, .5f);
        addItem(0, .5f, .3333f, 1);
        addItem(.3333f, .5f, 1, 1);
    }
}
