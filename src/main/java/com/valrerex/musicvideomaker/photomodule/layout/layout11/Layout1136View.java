/*
 * Registers eleven items through addItem. As rectangles (a, b) to (c, d), they fill the unit
 * square: the column a 0 to .5 is cut into six b-slices of about .1667, and the column a .5 to 1
 * into five of .2.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout11;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1136View extends LayoutView {
    public Layout1136View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5f, .1667f);
        addItem(0, .1667f, .5f, .3333f);
        addItem(0, .3333f, .5f, .5f);
        addItem(0, .5f, .5f, .6667f);
        addItem(0, .6667f, .5f, .8333f);
        addItem(0, .8333f, .5f, 1);
        // The right column uses fifths, so its b-edges at .2, .4, .6 and .8 fall between the sixth
        // edges on the left.
        addItem(.5f, 0, 1, .2f);
        addItem(.5f, .2f, 1, .4f);
        addItem(.5f, .4f, 1, .6f);
        addItem(.5f, .6f, 1, .8f);
        addItem(.5f, .8f, 1, 1);
    }
}
