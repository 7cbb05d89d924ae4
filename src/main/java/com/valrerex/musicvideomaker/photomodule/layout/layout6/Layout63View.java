/*
 * Lays out six strips on the first and third arguments, each spanning 0 to 1 on the other axis,
 * passed to addItem in order from 0.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout6;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout63View extends LayoutView {
    public Layout63View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // Sixths are rounded to four places, and each end value repeats as the next start, so the
        // strips abut exactly.
        addItem(0, 0, .1667f, 1);
        addItem(.1667f, 0, .3333f, 1);
        addItem(.3333f, 0, .5f, 1);
        addItem(.5f, 0, .6667f, 1);
        addItem(.6667f, 0, .8333f, 1);
        addItem(.8333f, 0, 1, 1);
    }
}
