/*
 * Registers eleven items through addItem. As rectangles (a, b) to (c, d), they fill the unit
 * square: the band b 0 to .5 holds six a-slices of about .1667, and the band b .5 to 1 holds five
 * of .2.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout11;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1135View extends LayoutView {
    public Layout1135View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .1667f, .5f);
        addItem(.1667f, 0, .3333f, .5f);
        addItem(.3333f, 0, .5f, .5f);
        addItem(.5f, 0, .6667f, .5f);
        addItem(.6667f, 0, .8333f, .5f);
        addItem(.8333f, 0, 1, .5f);
        // The lower band switches to exact fifths, so its a-boundaries do not line up with the
        // sixths above.
        addItem(0, .5f, .2f, 1);
        addItem(.2f, .5f, .4f, 1);
        addItem(.4f, .5f, .6f, 1);
        addItem(.6f, .5f, .8f, 1);
        addItem(.8f, .5f, 1, 1);
    }
}
