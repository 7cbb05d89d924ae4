/*
 * Four cells by left, top, right, bottom fractions: two full-height columns each a quarter wide,
 * beside a right half split into top and bottom halves.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout434View extends LayoutView {
    public Layout434View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, 1);
        addItem(.25f, 0, .5f, 1);
        addItem(.5f, 0, 1, .5f);
        addItem(.5f, .5f, 1, 1);
    }
}
