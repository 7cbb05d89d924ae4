/*
 * Splits the view into two stacked cells that meet at y = .5556: the top one 55.56% tall, the
 * bottom one 44.44%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout251View extends LayoutView {
    public Layout251View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .5556f);
        addItem(0, .5556f, 1, 1);
    }
}
