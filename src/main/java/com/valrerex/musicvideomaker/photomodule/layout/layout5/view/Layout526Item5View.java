/*
 * Builds a three-point clip outline through the cell's top-left, bottom-left and bottom-right
 * corners, so it shares the top-left to bottom-right diagonal with Layout526Item4View without
 * overlap.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.valrerex.musicvideomaker.photomodule.layout.view.ShapeItemView;

/** The lower-left half of the cell, cut along its diagonal. */
public class Layout526Item5View extends ShapeItemView {
    public Layout526Item5View(Context context) {
        super(context);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        polygon(path, rect, 0, 0, 0, 1, 1, 1);
    }
}
