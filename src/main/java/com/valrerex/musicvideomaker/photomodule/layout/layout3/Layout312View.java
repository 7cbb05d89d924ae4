/*
 * Makes three full-width cells: the top half of the view, then two quarter-height bands spanning y
 * = .5 to .75 and .75 to 1.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout312View extends LayoutView {
    public Layout312View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .5f);
        addItem(0, .5f, 1, .75f);
        addItem(0, .75f, 1, 1);
    }
}
