/*
 * Adds exactly one item, from corner (0, 0) to (1, 1), and unlike the shaped single-item views
 * here it never calls setShape on it.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout1;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

/** The single photo over the whole canvas. */
public class Layout1FitView extends LayoutView {
    public Layout1FitView(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        addItem(0, 0, 1, 1);
    }
}
