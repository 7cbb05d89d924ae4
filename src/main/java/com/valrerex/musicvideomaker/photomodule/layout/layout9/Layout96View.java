/*
 * Defines a nine-cell collage whose addItem fractions, read as left, top, right, bottom, tile the
 * view in three rows of 3, 2 and 4 cells from top to bottom, added row by row, left to right.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout9;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout96View extends LayoutView {
    public Layout96View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, .3333f);
        addItem(.3333f, 0, .6667f, .3333f);
        addItem(.6667f, 0, 1, .3333f);
        addItem(0, .3333f, .5f, .6667f);
        addItem(.5f, .3333f, 1, .6667f);
        addItem(0, .6667f, .25f, 1);
        addItem(.25f, .6667f, .5f, 1);
        addItem(.5f, .6667f, .75f, 1);
        addItem(.75f, .6667f, 1, 1);
    }
}
