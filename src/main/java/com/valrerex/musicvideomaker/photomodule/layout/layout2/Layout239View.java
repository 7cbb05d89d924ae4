/*
 * Splits the view into two stacked cells that meet at y = .375: the top one 37.5% tall, the bottom
 * one 62.5%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout239View extends LayoutView {
    public Layout239View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .375f);
        addItem(0, .375f, 1, 1);
    }
}
