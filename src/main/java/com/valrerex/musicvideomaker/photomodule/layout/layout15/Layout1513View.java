/*
 * Registers fifteen items through addItem. As rectangles (a, b) to (c, d), they form a regular
 * grid over the unit square: three a-columns of about a third, each cut into five b-slices of .2,
 * giving 3 × 5 = 15.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout15;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1513View extends LayoutView {
    public Layout1513View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, .2f);
        addItem(0, .2f, .3333f, .4f);
        addItem(0, .4f, .3333f, .6f);
        addItem(0, .6f, .3333f, .8f);
        addItem(0, .8f, .3333f, 1);
        // The middle column spans a .3333 to .6667, a width of .3334. The outer columns are .3333
        // wide because of the rounding.
        addItem(.3333f, 0, .6667f, .2f);
        addItem(.3333f, .2f, .6667f, .4f);
        addItem(.3333f, .4f, .6667f, .6f);
        addItem(.3333f, .6f, .6667f, .8f);
        addItem(.3333f, .8f, .6667f, 1);
        addItem(.6667f, 0, 1, .2f);
        addItem(.6667f, .2f, 1, .4f);
        addItem(.6667f, .4f, 1, .6f);
        addItem(.6667f, .6f, 1, .8f);
        addItem(.6667f, .8f, 1, 1);
    }
}
