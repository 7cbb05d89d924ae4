/*
 * Registers eleven fixed items through addItem. As rectangles (a, b) to (c, d), they tile the unit
 * square: the column a 0 to .5 is cut into five b-slices of .2, and the column a .5 to 1 into six.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout11;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1134View extends LayoutView {
    public Layout1134View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5f, .2f);
        addItem(0, .2f, .5f, .4f);
        addItem(0, .4f, .5f, .6f);
        addItem(0, .6f, .5f, .8f);
        addItem(0, .8f, .5f, 1);
        // The second column starts here. Its six slices use rounded sixths but finish on a literal
        // 1, so they end flush with the edge.
        addItem(.5f, 0, 1, .1667f);
        addItem(.5f, .1667f, 1, .3333f);
        addItem(.5f, .3333f, 1, .5f);
        addItem(.5f, .5f, 1, .6667f);
        addItem(.5f, .6667f, 1, .8333f);
        addItem(.5f, .8333f, 1, 1);
    }
}
