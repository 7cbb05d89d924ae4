/*
 * Arranges six cells as fractional left, top, right, bottom bounds: a full-height left third, a
 * middle third stacked into three rows, and a right third split into halves.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout6;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout614View extends LayoutView {
    public Layout614View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, 1);
        addItem(.3333f, 0, .6667f, .3333f);
        addItem(.3333f, .3333f, .6667f, .6667f);
        addItem(.3333f, .6667f, .6667f, 1);
        addItem(.6667f, 0, 1, .5f);
        addItem(.6667f, .5f, 1, 1);
    }
}
