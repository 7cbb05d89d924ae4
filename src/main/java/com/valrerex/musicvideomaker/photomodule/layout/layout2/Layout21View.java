/*
 * Splits the view into two equal side-by-side cells that meet at x = .5, each half the width and
 * the full height.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout21View extends LayoutView {
    public Layout21View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .5f, 1);
        addItem(.5f, 0, 1, 1);
    }
}
