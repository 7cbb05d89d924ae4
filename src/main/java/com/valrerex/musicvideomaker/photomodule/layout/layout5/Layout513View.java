/*
 * Lays out five cells as fractional left, top, right, bottom bounds: a full-width top third, a
 * middle band of three equal columns, and a full-width bottom third.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout513View extends LayoutView {
    public Layout513View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .3333f);
        addItem(0, .3333f, .3333f, .6667f);
        addItem(.3333f, .3333f, .6667f, .6667f);
        addItem(.6667f, .3333f, 1, .6667f);
        addItem(0, .6667f, 1, 1);
    }
}
