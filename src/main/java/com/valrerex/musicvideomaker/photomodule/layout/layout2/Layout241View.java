/*
 * Splits the view into two stacked cells that meet at y = .625: the top one 62.5% tall, the bottom
 * one 37.5%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout241View extends LayoutView {
    public Layout241View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .625f);
        addItem(0, .625f, 1, 1);
    }
}
