/*
 * Tiles the canvas with eleven items in three third-width columns, added column by column from the
 * top: five items on the left, then three in each column after.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout11;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout1129View extends LayoutView {
    public Layout1129View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // The left column steps by .2f into five items, each bottom edge reused as the next top
        // edge up to 1.
        addItem(0, 0, .3333f, .2f);
        addItem(0, .2f, .3333f, .4f);
        addItem(0, .4f, .3333f, .6f);
        addItem(0, .6f, .3333f, .8f);
        addItem(0, .8f, .3333f, 1);
        addItem(.3333f, 0, .6667f, .3333f);
        addItem(.3333f, .3333f, .6667f, .6667f);
        addItem(.3333f, .6667f, .6667f, 1);
        addItem(.6667f, 0, 1, .3333f);
        addItem(.6667f, .3333f, 1, .6667f);
        addItem(.6667f, .6667f, 1, 1);
    }
}
