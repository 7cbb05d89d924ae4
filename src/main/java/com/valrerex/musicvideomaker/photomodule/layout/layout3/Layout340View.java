/*
 * Three cells by left, top, right, bottom fractions: a full-height left half beside a right half
 * split into top quarter and lower three quarters.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout340View extends LayoutView {
    public Layout340View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5f, 1);
        addItem(.5f, 0, 1, .25f);
        addItem(.5f, .25f, 1, 1);
    }
}
