/*
 * Splits the view into two stacked cells that meet at y = .7: the top one 70% tall, the bottom one
 * 30%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout261View extends LayoutView {
    public Layout261View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .7f);
        addItem(0, .7f, 1, 1);
    }
}
