/*
 * Splits the view into two stacked cells that meet at y = .6: the top one 60% tall, the bottom one
 * 40%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout216View extends LayoutView {
    public Layout216View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .6f);
        addItem(0, .6f, 1, 1);
    }
}
