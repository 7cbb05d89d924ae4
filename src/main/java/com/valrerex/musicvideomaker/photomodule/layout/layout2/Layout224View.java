/*
 * Splits the view into two stacked cells that meet at y = .1429: the top one 14.29% tall, the
 * bottom one 85.71%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout224View extends LayoutView {
    public Layout224View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .1429f);
        addItem(0, .1429f, 1, 1);
    }
}
