/*
 * Three cells by left, top, right, bottom fractions: a full-height left two thirds beside a right
 * third split into top and bottom halves.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout328View extends LayoutView {
    public Layout328View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .6667f, 1);
        addItem(.6667f, 0, 1, .5f);
        addItem(.6667f, .5f, 1, 1);
    }
}
