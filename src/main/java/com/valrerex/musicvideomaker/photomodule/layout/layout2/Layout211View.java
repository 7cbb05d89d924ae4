/*
 * Splits the view into two side-by-side cells that meet at x = .2: the left one 20% wide, the
 * right one 80%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout211View extends LayoutView {
    public Layout211View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .2f, 1);
        addItem(.2f, 0, 1, 1);
    }
}
