/*
 * Clips its photo to the bottom-right quarter minus part of the centre oval; the 0, 0 pair matches
 * this cell's top-left corner, which is where the quarter meets the frame's centre.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.valrerex.musicvideomaker.photomodule.layout.view.ShapeItemView;

/** The bottom-right quarter less the centre oval of Layout521Item5View. */
public class Layout521Item3View extends ShapeItemView {
    public Layout521Item3View(Context context) {
        super(context);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        rectWithoutOval(path, rect, 0, 0, .4f, .4f);
    }
}
