/*
 * Tiles the view with 17 cells in four columns, each .25 wide, added top to bottom and left to
 * right.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout17;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout173View extends LayoutView {
    public Layout173View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // The first three columns each hold four quarter-height cells, 12 cells in all.
        addItem(0, 0, .25f, .25f);
        addItem(0, .25f, .25f, .5f);
        addItem(0, .5f, .25f, .75f);
        addItem(0, .75f, .25f, 1);
        addItem(.25f, 0, .5f, .25f);
        addItem(.25f, .25f, .5f, .5f);
        addItem(.25f, .5f, .5f, .75f);
        addItem(.25f, .75f, .5f, 1);
        addItem(.5f, 0, .75f, .25f);
        addItem(.5f, .25f, .75f, .5f);
        addItem(.5f, .5f, .75f, .75f);
        addItem(.5f, .75f, .75f, 1);
        // Only the last column switches to fifths, which brings the count to 4 + 4 + 4 + 5 = 17.
        addItem(.75f, 0, 1, .2f);
        addItem(.75f, .2f, 1, .4f);
        addItem(.75f, .4f, 1, .6f);
        addItem(.75f, .6f, 1, .8f);
        addItem(.75f, .8f, 1, 1);
    }
}
