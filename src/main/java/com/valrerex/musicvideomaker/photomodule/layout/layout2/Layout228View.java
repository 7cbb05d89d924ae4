/*
 * Splits the view into two stacked cells that meet at y = .4286: the top one 42.86% tall, the
 * bottom one 57.14%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout228View extends LayoutView {
    public Layout228View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .4286f);
        addItem(0, .4286f, 1, 1);
    }
}
