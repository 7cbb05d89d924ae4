/*
 * Splits the view into two stacked cells that meet at y = .2222: the top one 22.22% tall, the
 * bottom one 77.78%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout247View extends LayoutView {
    public Layout247View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .2222f);
        addItem(0, .2222f, 1, 1);
    }
}
