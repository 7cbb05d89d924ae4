/*
 * Three cells by left, top, right, bottom fractions: a full-width top third above the rest, which
 * splits into a left third and right two thirds.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout325View extends LayoutView {
    public Layout325View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .3333f);
        addItem(0, .3333f, .3333f, 1);
        addItem(.3333f, .3333f, 1, 1);
    }
}
