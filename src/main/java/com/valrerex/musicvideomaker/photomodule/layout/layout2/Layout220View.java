/*
 * Splits the view into two stacked cells that meet at y = .1667: the top one 16.67% tall, the
 * bottom one 83.33%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout220View extends LayoutView {
    public Layout220View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .1667f);
        addItem(0, .1667f, 1, 1);
    }
}
