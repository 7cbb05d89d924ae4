/*
 * Divides the frame into five cells given as fractional left, top, right, bottom bounds: a
 * full-width top third, then two rows of two half-width cells below it.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout55View extends LayoutView {
    public Layout55View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, .3333f);
        addItem(0, .3333f, .5f, .6667f);
        addItem(.5f, .3333f, 1, .6667f);
        addItem(0, .6667f, .5f, 1);
        addItem(.5f, .6667f, 1, 1);
    }
}
