/*
 * Lays out five cells as fractional left, top, right, bottom bounds: full-height left and right
 * thirds framing a middle third stacked into three equal rows.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout514View extends LayoutView {
    public Layout514View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, 1);
        addItem(.3333f, 0, .6667f, .3333f);
        addItem(.3333f, .3333f, .6667f, .6667f);
        addItem(.3333f, .6667f, .6667f, 1);
        addItem(.6667f, 0, 1, 1);
    }
}
