/*
 * Registers fifteen items through addItem. As rectangles (a, b) to (c, d), they form a regular
 * grid over the unit square: three b-bands of about a third, each split into five a-slices of .2,
 * giving 3 × 5 = 15.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout15;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1512View extends LayoutView {
    public Layout1512View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .2f, .3333f);
        addItem(.2f, 0, .4f, .3333f);
        addItem(.4f, 0, .6f, .3333f);
        addItem(.6f, 0, .8f, .3333f);
        addItem(.8f, 0, 1, .3333f);
        // The middle band is .6667 − .3333 = .3334 tall. The outer bands are .3333, because of the
        // four-digit rounding.
        addItem(0, .3333f, .2f, .6667f);
        addItem(.2f, .3333f, .4f, .6667f);
        addItem(.4f, .3333f, .6f, .6667f);
        addItem(.6f, .3333f, .8f, .6667f);
        addItem(.8f, .3333f, 1, .6667f);
        addItem(0, .6667f, .2f, 1);
        addItem(.2f, .6667f, .4f, 1);
        addItem(.4f, .6667f, .6f, 1);
        addItem(.6f, .6667f, .8f, 1);
        addItem(.8f, .6667f, 1, 1);
    }
}
