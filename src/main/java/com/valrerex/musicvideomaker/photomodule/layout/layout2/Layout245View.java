/*
 * Splits the view into two stacked cells that meet at y = .1111: the top one 11.11% tall, the
 * bottom one 88.89%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout245View extends LayoutView {
    public Layout245View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .1111f);
        addItem(0, .1111f, 1, 1);
    }
}
