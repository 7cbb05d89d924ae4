/*
 * Adds one whole-canvas item shaped by setShape(11, 16.3636f, 1); 16.3636 is 180 divided by 11,
 * the first argument, cut to four decimals.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout1;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout119View extends LayoutView {
    public Layout119View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, 1).setShape(11, 16.3636f, 1);
    }
}
