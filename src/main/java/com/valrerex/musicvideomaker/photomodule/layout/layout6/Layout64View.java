/*
 * Lays out six bands on the second and fourth arguments, each spanning 0 to 1 on the other axis.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout6;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout64View extends LayoutView {
    public Layout64View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // Sixths are rounded in .1667 steps, and each end repeats as the next start, so the bands
        // abut.
        addItem(0, 0, 1, .1667f);
        addItem(0, .1667f, 1, .3333f);
        addItem(0, .3333f, 1, .5f);
        addItem(0, .5f, 1, .6667f);
        addItem(0, .6667f, 1, .8333f);
        addItem(0, .8333f, 1, 1);
    }
}
