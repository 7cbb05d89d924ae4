/*
 * Splits the view into two stacked cells that meet at y = .8889: the top one 88.89% tall, the
 * bottom one 11.11%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout255View extends LayoutView {
    public Layout255View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .8889f);
        addItem(0, .8889f, 1, 1);
    }
}
