/*
 * Splits the view into two stacked cells that meet at y = .3333: the top one 33.33% tall, the
 * bottom one 66.67%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout24View extends LayoutView {
    public Layout24View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .3333f);
        addItem(0, .3333f, 1, 1);
    }
}
