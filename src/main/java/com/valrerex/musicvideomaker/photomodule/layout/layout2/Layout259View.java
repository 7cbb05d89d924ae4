/*
 * Splits the view into two stacked cells that meet at y = .3: the top one 30% tall, the bottom one
 * 70%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout259View extends LayoutView {
    public Layout259View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .3f);
        addItem(0, .3f, 1, 1);
    }
}
