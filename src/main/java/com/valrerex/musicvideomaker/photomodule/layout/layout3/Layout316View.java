/*
 * Makes three cells: a full-height left column one third wide, and a right two-thirds split at y =
 * .5 into two stacked halves.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout316View extends LayoutView {
    public Layout316View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, 1);
        addItem(.3333f, 0, 1, .5f);
        addItem(.3333f, .5f, 1, 1);
    }
}
