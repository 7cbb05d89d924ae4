/*
 * Lays out nine cells through addItem, in three thirds on the second and fourth arguments. On the
 * first and third arguments these bands split, in turn, into four quarters, two halves and three
 * thirds.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout9;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout911View extends LayoutView {
    public Layout911View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, .3333f);
        addItem(.25f, 0, .5f, .3333f);
        addItem(.5f, 0, .75f, .3333f);
        addItem(.75f, 0, 1, .3333f);
        addItem(0, .3333f, .5f, .6667f);
        addItem(.5f, .3333f, 1, .6667f);
        // The bottom thirds use the rounded edges .3333 and .6667, which leaves spans of .3333,
        // .3334 and .3333.
        addItem(0, .6667f, .3333f, 1);
        addItem(.3333f, .6667f, .6667f, 1);
        addItem(.6667f, .6667f, 1, 1);
    }
}
