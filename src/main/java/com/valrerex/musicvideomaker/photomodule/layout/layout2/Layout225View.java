/*
 * Splits the view into two side-by-side cells that meet at x = .2857: the left one 28.57% wide,
 * the right one 71.43%.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout2;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout225View extends LayoutView {
    public Layout225View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .2857f, 1);
        addItem(.2857f, 0, 1, 1);
    }
}
