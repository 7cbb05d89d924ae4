/*
 * Splits the view into two side-by-side cells that meet at x = .8889: the left one 88.89% wide,
 * the right one 11.11%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout254View extends LayoutView {
    public Layout254View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .8889f, 1);
        addItem(.8889f, 0, 1, 1);
    }
}
