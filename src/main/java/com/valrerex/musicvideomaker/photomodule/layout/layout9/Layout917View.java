/*
 * Lays out nine cells through addItem: on the second and fourth arguments, the band 0 to .5 holds
 * five fifths and the band .5 to 1 holds four quarters.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout9;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout917View extends LayoutView {
    public Layout917View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // Fifths step by .2 along the first and third arguments, and each end repeats as the next
        // start.
        addItem(0, 0, .2f, .5f);
        addItem(.2f, 0, .4f, .5f);
        addItem(.4f, 0, .6f, .5f);
        addItem(.6f, 0, .8f, .5f);
        addItem(.8f, 0, 1, .5f);
        addItem(0, .5f, .25f, 1);
        addItem(.25f, .5f, .5f, 1);
        addItem(.5f, .5f, .75f, 1);
        addItem(.75f, .5f, 1, 1);
    }
}
