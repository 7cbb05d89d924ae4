/*
 * Splits the view into two stacked cells that meet at y = .75: the top one 75% tall, the bottom
 * one 25%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout210View extends LayoutView {
    public Layout210View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .75f);
        addItem(0, .75f, 1, 1);
    }
}
