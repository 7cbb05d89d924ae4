/*
 * Lays out nine cells through addItem: on the first and third arguments, the column 0 to .5 holds
 * five fifths and the column .5 to 1 holds four quarters.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout9;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout918View extends LayoutView {
    public Layout918View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // Fifths step by .2 along the second and fourth arguments, and each end repeats as the
        // next start.
        addItem(0, 0, .5f, .2f);
        addItem(0, .2f, .5f, .4f);
        addItem(0, .4f, .5f, .6f);
        addItem(0, .6f, .5f, .8f);
        addItem(0, .8f, .5f, 1);
        addItem(.5f, 0, 1, .25f);
        addItem(.5f, .25f, 1, .5f);
        addItem(.5f, .5f, 1, .75f);
        addItem(.5f, .75f, 1, 1);
    }
}
