/*
 * Splits the view into two stacked cells that meet at y = .2: the top one 20% tall, the bottom one
 * 80%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout212View extends LayoutView {
    public Layout212View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .2f);
        addItem(0, .2f, 1, 1);
    }
}
