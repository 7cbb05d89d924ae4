/*
 * Splits the view into two stacked cells that meet at y = .8571: the top one 85.71% tall, the
 * bottom one 14.29%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout235View extends LayoutView {
    public Layout235View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .8571f);
        addItem(0, .8571f, 1, 1);
    }
}
