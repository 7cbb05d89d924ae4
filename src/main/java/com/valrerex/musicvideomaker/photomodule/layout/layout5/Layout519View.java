/*
 * Divides the frame into five cells given as fractional left, top, right, bottom bounds: four
 * equal quarter-width columns across the top half, above one full-width bottom half.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout519View extends LayoutView {
    public Layout519View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, .25f, .5f);
        addItem(.25f, 0, .5f, .5f);
        addItem(.5f, 0, .75f, .5f);
        addItem(.75f, 0, 1, .5f);
        addItem(0, .5f, 1, 1);
    }
}
