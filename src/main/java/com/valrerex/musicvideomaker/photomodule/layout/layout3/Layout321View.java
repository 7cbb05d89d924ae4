/*
 * Three cells by left, top, right, bottom fractions: full-height columns a quarter, a quarter and
 * a half wide, from left to right.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout321View extends LayoutView {
    public Layout321View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, 1);
        addItem(.25f, 0, .5f, 1);
        addItem(.5f, 0, 1, 1);
    }
}
