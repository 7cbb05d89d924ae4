/*
 * Four cells by left, top, right, bottom fractions: full-height columns 0.4, 0.2, 0.2 and 0.2
 * wide, so the first is double width.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout4;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout416View extends LayoutView {
    public Layout416View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .4f, 1);
        addItem(.4f, 0, .6f, 1);
        addItem(.6f, 0, .8f, 1);
        addItem(.8f, 0, 1, 1);
    }
}
