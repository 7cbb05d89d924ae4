/*
 * Splits the view into two stacked cells that meet at y = .25: the top one 25% tall, the bottom
 * one 75%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout28View extends LayoutView {
    public Layout28View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .25f);
        addItem(0, .25f, 1, 1);
    }
}
