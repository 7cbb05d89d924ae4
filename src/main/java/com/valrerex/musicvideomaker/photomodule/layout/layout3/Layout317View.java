/*
 * Makes three cells: a top half split at x = .3333 into a one-third cell and a two-thirds cell,
 * then a full-width bottom half.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout317View extends LayoutView {
    public Layout317View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, .5f);
        addItem(.3333f, 0, 1, .5f);
        addItem(0, .5f, 1, 1);
    }
}
