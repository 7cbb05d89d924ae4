/*
 * Registers seventeen items through addItem. As rectangles (a, b) to (c, d), they tile the unit
 * square in four b-bands of .25, holding three, four, five and five cells. The cells narrow as b
 * grows.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout17;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1723View extends LayoutView {
    public Layout1723View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // The first band uses rounded thirds, so its middle cell is .6667 − .3333 = .3334 wide.
        addItem(0, 0, .3333f, .25f);
        addItem(.3333f, 0, .6667f, .25f);
        addItem(.6667f, 0, 1, .25f);
        addItem(0, .25f, .25f, .5f);
        addItem(.25f, .25f, .5f, .5f);
        addItem(.5f, .25f, .75f, .5f);
        addItem(.75f, .25f, 1, .5f);
        // The last two bands both split a into fifths of .2, so their edges align, giving 3 + 4 +
        // 5 + 5 = 17.
        addItem(0, .5f, .2f, .75f);
        addItem(.2f, .5f, .4f, .75f);
        addItem(.4f, .5f, .6f, .75f);
        addItem(.6f, .5f, .8f, .75f);
        addItem(.8f, .5f, 1, .75f);
        addItem(0, .75f, .2f, 1);
        addItem(.2f, .75f, .4f, 1);
        addItem(.4f, .75f, .6f, 1);
        addItem(.6f, .75f, .8f, 1);
        addItem(.8f, .75f, 1, 1);
    }
}
