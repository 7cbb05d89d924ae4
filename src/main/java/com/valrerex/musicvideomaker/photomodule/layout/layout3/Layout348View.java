/*
 * Three cells by left, top, right, bottom fractions: a full-height left two thirds beside a right
 * third split into top third and lower two thirds.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout348View extends LayoutView {
    public Layout348View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .6667f, 1);
        addItem(.6667f, 0, 1, .3333f);
        addItem(.6667f, .3333f, 1, 1);
    }
}
