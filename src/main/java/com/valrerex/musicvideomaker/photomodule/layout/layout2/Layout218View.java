/*
 * Splits the view into two stacked cells that meet at y = .8: the top one 80% tall, the bottom one
 * 20%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout218View extends LayoutView {
    public Layout218View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .8f);
        addItem(0, .8f, 1, 1);
    }
}
