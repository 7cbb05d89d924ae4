/*
 * Splits the view into two stacked cells that meet at y = .7143: the top one 71.43% tall, the
 * bottom one 28.57%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout233View extends LayoutView {
    public Layout233View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .7143f);
        addItem(0, .7143f, 1, 1);
    }
}
