/*
 * Lays out nine cells through addItem, in four .25 columns on the first and third arguments: three
 * columns split at .5, and a last column in three thirds.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout9;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout922View extends LayoutView {
    public Layout922View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, .5f);
        addItem(0, .5f, .25f, 1);
        addItem(.25f, 0, .5f, .5f);
        addItem(.25f, .5f, .5f, 1);
        addItem(.5f, 0, .75f, .5f);
        addItem(.5f, .5f, .75f, 1);
        // The last column steps through .3333, .6667 and 1 on the second and fourth arguments,
        // with no gap between cells.
        addItem(.75f, 0, 1, .3333f);
        addItem(.75f, .3333f, 1, .6667f);
        addItem(.75f, .6667f, 1, 1);
    }
}
