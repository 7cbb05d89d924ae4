/*
 * Three cells by left, top, right, bottom fractions: the left two thirds split into upper two
 * thirds and bottom third, beside a full-height right third.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout356View extends LayoutView {
    public Layout356View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .6667f, .6667f);
        addItem(0, .6667f, .6667f, 1);
        addItem(.6667f, 0, 1, 1);
    }
}
