/*
 * Three cells by left, top, right, bottom fractions: a full-width top third above the rest, which
 * splits into left two thirds and right third.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout345View extends LayoutView {
    public Layout345View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .3333f);
        addItem(0, .3333f, .6667f, 1);
        addItem(.6667f, .3333f, 1, 1);
    }
}
