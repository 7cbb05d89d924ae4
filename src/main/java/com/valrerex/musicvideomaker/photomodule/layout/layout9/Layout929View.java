/*
 * Defines a nine-cell collage: each addItem call passes four fractions of the view which, read as
 * left, top, right, bottom, tile it in four columns of 2, 3, 2 and 2 cells.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout9;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout929View extends LayoutView {
    public Layout929View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, .5f);
        addItem(0, .5f, .25f, 1);
        addItem(.25f, 0, .5f, .3333f);
        addItem(.25f, .3333f, .5f, .6667f);
        addItem(.25f, .6667f, .5f, 1);
        addItem(.5f, 0, .75f, .5f);
        addItem(.5f, .5f, .75f, 1);
        addItem(.75f, 0, 1, .5f);
        addItem(.75f, .5f, 1, 1);
    }
}
