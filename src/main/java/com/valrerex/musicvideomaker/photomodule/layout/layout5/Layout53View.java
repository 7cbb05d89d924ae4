/*
 * Divides the frame into five cells given as fractional left, top, right, bottom bounds: the left
 * half split into top and bottom halves, beside three equal rows in the right half.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout53View extends LayoutView {
    public Layout53View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5f, .5f);
        addItem(0, .5f, .5f, 1);
        addItem(.5f, 0, 1, .3333f);
        addItem(.5f, .3333f, 1, .6667f);
        addItem(.5f, .6667f, 1, 1);
    }
}
