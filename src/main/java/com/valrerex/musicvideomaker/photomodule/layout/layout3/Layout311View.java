/*
 * Makes three full-height cells: the left half of the view, then two quarter-width cells spanning
 * x = .5 to .75 and .75 to 1.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout311View extends LayoutView {
    public Layout311View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5f, 1);
        addItem(.5f, 0, .75f, 1);
        addItem(.75f, 0, 1, 1);
    }
}
