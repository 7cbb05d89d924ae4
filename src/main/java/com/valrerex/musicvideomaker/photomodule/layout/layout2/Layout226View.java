/*
 * Splits the view into two stacked cells that meet at y = .2857: the top one 28.57% tall, the
 * bottom one 71.43%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout226View extends LayoutView {
    public Layout226View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .2857f);
        addItem(0, .2857f, 1, 1);
    }
}
