/*
 * Splits the view into two stacked cells that meet at y = .1: the top one 10% tall, the bottom one
 * 90%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout257View extends LayoutView {
    public Layout257View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .1f);
        addItem(0, .1f, 1, 1);
    }
}
