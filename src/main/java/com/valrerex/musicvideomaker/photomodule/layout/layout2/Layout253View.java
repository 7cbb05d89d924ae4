/*
 * Splits the view into two stacked cells that meet at y = .7778: the top one 77.78% tall, the
 * bottom one 22.22%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout253View extends LayoutView {
    public Layout253View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .7778f);
        addItem(0, .7778f, 1, 1);
    }
}
