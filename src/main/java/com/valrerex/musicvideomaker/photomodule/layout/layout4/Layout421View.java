/*
 * Four cells by left, top, right, bottom fractions: a full-height left quarter beside three equal
 * rows filling the right three quarters, edges at thirds.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout421View extends LayoutView {
    public Layout421View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, 1);
        addItem(.25f, 0, 1, .3333f);
        addItem(.25f, .3333f, 1, .6667f);
        addItem(.25f, .6667f, 1, 1);
    }
}
