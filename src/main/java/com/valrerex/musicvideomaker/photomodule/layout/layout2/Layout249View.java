/*
 * Splits the view into two stacked cells that meet at y = .4444: the top one 44.44% tall, the
 * bottom one 55.56%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout249View extends LayoutView {
    public Layout249View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .4444f);
        addItem(0, .4444f, 1, 1);
    }
}
