/*
 * Splits the view into two stacked cells that meet at y = .6667: the top one 66.67% tall, the
 * bottom one 33.33%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout26View extends LayoutView {
    public Layout26View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .6667f);
        addItem(0, .6667f, 1, 1);
    }
}
