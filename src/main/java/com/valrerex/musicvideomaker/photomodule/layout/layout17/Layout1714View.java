/*
 * Registers seventeen items through addItem. As rectangles (a, b) to (c, d), they tile the unit
 * square in four a-columns of .25, cut along b into four, four, five and four cells, for 17 in
 * all.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout17;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1714View extends LayoutView {
    public Layout1714View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, .25f);
        addItem(0, .25f, .25f, .5f);
        addItem(0, .5f, .25f, .75f);
        addItem(0, .75f, .25f, 1);
        addItem(.25f, 0, .5f, .25f);
        addItem(.25f, .25f, .5f, .5f);
        addItem(.25f, .5f, .5f, .75f);
        addItem(.25f, .75f, .5f, 1);
        // The third column takes five b-slices of .2 rather than quarters, so it is the only
        // column with more than four cells.
        addItem(.5f, 0, .75f, .2f);
        addItem(.5f, .2f, .75f, .4f);
        addItem(.5f, .4f, .75f, .6f);
        addItem(.5f, .6f, .75f, .8f);
        addItem(.5f, .8f, .75f, 1);
        addItem(.75f, 0, 1, .25f);
        addItem(.75f, .25f, 1, .5f);
        addItem(.75f, .5f, 1, .75f);
        addItem(.75f, .75f, 1, 1);
    }
}
