/*
 * Three cells by left, top, right, bottom fractions: full-width rows a quarter, a half and a
 * quarter high, so the middle one is tallest.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout338View extends LayoutView {
    public Layout338View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .25f);
        addItem(0, .25f, 1, .75f);
        addItem(0, .75f, 1, 1);
    }
}
