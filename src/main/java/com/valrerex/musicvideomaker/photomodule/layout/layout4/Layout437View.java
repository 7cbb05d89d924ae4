/*
 * Four cells by left, top, right, bottom fractions: full-width top and bottom quarters, with the
 * middle half split into two halves side by side.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout437View extends LayoutView {
    public Layout437View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .25f);
        addItem(0, .25f, .5f, .75f);
        addItem(.5f, .25f, 1, .75f);
        addItem(0, .75f, 1, 1);
    }
}
