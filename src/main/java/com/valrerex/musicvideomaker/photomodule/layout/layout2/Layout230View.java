/*
 * Splits the view into two stacked cells that meet at y = .5714: the top one 57.14% tall, the
 * bottom one 42.86%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout230View extends LayoutView {
    public Layout230View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .5714f);
        addItem(0, .5714f, 1, 1);
    }
}
