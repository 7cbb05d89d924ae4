/*
 * Four cells by left, top, right, bottom fractions: three equal columns across the top three
 * quarters, above a full-width bottom quarter strip.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout426View extends LayoutView {
    public Layout426View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .3333f, .75f);
        addItem(.3333f, 0, .6667f, .75f);
        addItem(.6667f, 0, 1, .75f);
        addItem(0, .75f, 1, 1);
    }
}
