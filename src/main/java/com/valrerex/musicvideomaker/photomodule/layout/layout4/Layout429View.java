/*
 * Four cells by left, top, right, bottom fractions: three equal rows down the left three quarters,
 * beside a full-height right quarter strip.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout429View extends LayoutView {
    public Layout429View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .75f, .3333f);
        addItem(0, .3333f, .75f, .6667f);
        addItem(0, .6667f, .75f, 1);
        addItem(.75f, 0, 1, 1);
    }
}
