/*
 * Divides the frame into five cells given as fractional left, top, right, bottom bounds: three
 * equal columns across the top half, then two half-width cells across the bottom half.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout54View extends LayoutView {
    public Layout54View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, .5f);
        addItem(.3333f, 0, .6667f, .5f);
        addItem(.6667f, 0, 1, .5f);
        addItem(0, .5f, .5f, 1);
        addItem(.5f, .5f, 1, 1);
    }
}
