/*
 * Registers eleven fixed items through addItem. Read as rectangles from (a, b) to (c, d), they
 * tile the unit square: the band b 0 to .5 holds five a-slices of .2, and the band b .5 to 1 holds
 * six.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout11;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1131View extends LayoutView {
    public Layout1131View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .2f, .5f);
        addItem(.2f, 0, .4f, .5f);
        addItem(.4f, 0, .6f, .5f);
        addItem(.6f, 0, .8f, .5f);
        addItem(.8f, 0, 1, .5f);
        // The sixths are four-digit roundings. Each one is repeated exactly in the next call so
        // the edges meet, which makes the widths .1667, .1666, .1667, .1667, .1666 and .1667.
        addItem(0, .5f, .1667f, 1);
        addItem(.1667f, .5f, .3333f, 1);
        addItem(.3333f, .5f, .5f, 1);
        addItem(.5f, .5f, .6667f, 1);
        addItem(.6667f, .5f, .8333f, 1);
        addItem(.8333f, .5f, 1, 1);
    }
}
