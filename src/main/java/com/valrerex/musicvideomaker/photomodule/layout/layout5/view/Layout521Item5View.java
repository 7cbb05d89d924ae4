/*
 * Builds its clip outline from a single clockwise ellipse inscribed in the given bounds, so the
 * photo is visible only inside the opening that the four Layout521 quarter cells leave.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.valrerex.musicvideomaker.photomodule.layout.view.ShapeItemView;

/** An oval filling the cell. */
public class Layout521Item5View extends ShapeItemView {
    public Layout521Item5View(Context context) {
        super(context);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        path.addOval(rect, Path.Direction.CW);
    }
}
