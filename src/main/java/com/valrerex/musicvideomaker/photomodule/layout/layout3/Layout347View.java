/*
 * Three cells by left, top, right, bottom fractions: a full-width top two thirds above a bottom
 * third split into left third and right two thirds.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout347View extends LayoutView {
    public Layout347View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .6667f);
        addItem(0, .6667f, .3333f, 1);
        addItem(.3333f, .6667f, 1, 1);
    }
}
