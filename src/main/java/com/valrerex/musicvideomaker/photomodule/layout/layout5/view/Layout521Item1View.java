/*
 * Clips its photo to the top-left quarter minus part of the centre oval; the 1, 1 pair matches
 * this cell's bottom-right corner, which is where the quarter meets the frame's centre.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.valrerex.musicvideomaker.photomodule.layout.view.ShapeItemView;

/** The top-left quarter less the centre oval of Layout521Item5View. */
public class Layout521Item1View extends ShapeItemView {
    public Layout521Item1View(Context context) {
        super(context);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        rectWithoutOval(path, rect, 1, 1, .4f, .4f);
    }
}
