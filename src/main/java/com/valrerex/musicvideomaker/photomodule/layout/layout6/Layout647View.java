/*
 * Lays out six cells through addItem, in four .25 bands on the second and fourth arguments:
 * halved, whole, whole, halved.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout6;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout647View extends LayoutView {
    public Layout647View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // Halved bands split the first and third arguments at .5.
        addItem(0, 0, .5f, .25f);
        addItem(.5f, 0, 1, .25f);
        addItem(0, .25f, 1, .5f);
        addItem(0, .5f, 1, .75f);
        addItem(0, .75f, .5f, 1);
        addItem(.5f, .75f, 1, 1);
    }
}
