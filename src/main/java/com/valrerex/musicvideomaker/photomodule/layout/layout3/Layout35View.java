/*
 * Three cells by left, top, right, bottom fractions: a top half split into two equal cells, above
 * a full-width bottom half.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout3;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout35View extends LayoutView {
    public Layout35View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5f, .5f);
        addItem(.5f, 0, 1, .5f);
        addItem(0, .5f, 1, 1);
    }
}
