/*
 * Three cells by left, top, right, bottom fractions: the left half split into upper two thirds and
 * lower third, beside a full-height right half.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout330View extends LayoutView {
    public Layout330View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5f, .6667f);
        addItem(0, .6667f, .5f, 1);
        addItem(.5f, 0, 1, 1);
    }
}
