/*
 * Arranges six cells as fractional left, top, right, bottom bounds: two full-height quarter-width
 * columns, then the right half as a two-by-two grid of half-height cells.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout6;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout634View extends LayoutView {
    public Layout634View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, 1);
        addItem(.25f, 0, .5f, 1);
        addItem(.5f, 0, .75f, .5f);
        addItem(.5f, .5f, .75f, 1);
        addItem(.75f, 0, 1, .5f);
        addItem(.75f, .5f, 1, 1);
    }
}
