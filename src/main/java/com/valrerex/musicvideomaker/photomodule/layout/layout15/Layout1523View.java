/*
 * Registers fifteen items through addItem. As rectangles (a, b) to (c, d), they tile the unit
 * square in four a-columns of .25, cut along b into three, three, five and four cells.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout15;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1523View extends LayoutView {
    public Layout1523View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, .3333f);
        addItem(0, .3333f, .25f, .6667f);
        addItem(0, .6667f, .25f, 1);
        addItem(.25f, 0, .5f, .3333f);
        addItem(.25f, .3333f, .5f, .6667f);
        addItem(.25f, .6667f, .5f, 1);
        // The third column takes five b-slices of .2. The last column goes back to four quarters,
        // which makes 3 + 3 + 5 + 4 = 15.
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
