/*
 * Splits the view into two stacked cells that meet at y = .875: the top one 87.5% tall, the bottom
 * one 12.5%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout243View extends LayoutView {
    public Layout243View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .875f);
        addItem(0, .875f, 1, 1);
    }
}
