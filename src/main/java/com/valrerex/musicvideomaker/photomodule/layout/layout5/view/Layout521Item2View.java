/*
 * Clips its photo to the bottom-left quarter minus part of the centre oval; the 1, 0 pair matches
 * this cell's top-right corner, which is where the quarter meets the frame's centre.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.valrerex.musicvideomaker.photomodule.layout.view.ShapeItemView;

/** The bottom-left quarter less the centre oval of Layout521Item5View. */
public class Layout521Item2View extends ShapeItemView {
    public Layout521Item2View(Context context) {
        super(context);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        rectWithoutOval(path, rect, 1, 0, .4f, .4f);
    }
}
