/*
 * Splits the view into two stacked cells that meet at y = .4: the top one 40% tall, the bottom one
 * 60%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout214View extends LayoutView {
    public Layout214View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .4f);
        addItem(0, .4f, 1, 1);
    }
}
