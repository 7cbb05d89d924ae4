/*
 * Splits the view into two stacked cells that meet at y = .8333: the top one 83.33% tall, the
 * bottom one 16.67%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout222View extends LayoutView {
    public Layout222View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .8333f);
        addItem(0, .8333f, 1, 1);
    }
}
