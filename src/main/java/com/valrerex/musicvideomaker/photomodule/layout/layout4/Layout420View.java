/*
 * Four cells by left, top, right, bottom fractions: a full-width top quarter above three equal
 * columns filling the lower three quarters, edges at thirds.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout420View extends LayoutView {
    public Layout420View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .25f);
        addItem(0, .25f, .3333f, 1);
        addItem(.3333f, .25f, .6667f, 1);
        addItem(.6667f, .25f, 1, 1);
    }
}
