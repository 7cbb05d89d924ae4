/*
 * Splits the view into two stacked cells that meet at y = .125: the top one 12.5% tall, the bottom
 * one 87.5%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout237View extends LayoutView {
    public Layout237View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .125f);
        addItem(0, .125f, 1, 1);
    }
}
