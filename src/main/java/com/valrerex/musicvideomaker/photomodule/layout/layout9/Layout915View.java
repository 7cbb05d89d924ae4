/*
 * Lays out nine cells through addItem: on the second and fourth arguments, the band 0 to .5 holds
 * four quarters and the band .5 to 1 holds five fifths.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout9;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout915View extends LayoutView {
    public Layout915View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, .5f);
        addItem(.25f, 0, .5f, .5f);
        addItem(.5f, 0, .75f, .5f);
        addItem(.75f, 0, 1, .5f);
        // Fifths step by .2, so neighbouring cells share the edges .2, .4, .6 and .8.
        addItem(0, .5f, .2f, 1);
        addItem(.2f, .5f, .4f, 1);
        addItem(.4f, .5f, .6f, 1);
        addItem(.6f, .5f, .8f, 1);
        addItem(.8f, .5f, 1, 1);
    }
}
