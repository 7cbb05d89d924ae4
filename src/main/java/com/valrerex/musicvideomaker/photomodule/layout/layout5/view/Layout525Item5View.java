package com.valrerex.musicvideomaker.photomodule.layout.layout5.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.valrerex.musicvideomaker.photomodule.layout.view.ShapeItemView;

/** A diamond at the centre of the whole frame, meeting the cut corners of the Layout448 quarters. */
public class Layout525Item5View extends ShapeItemView {
    public Layout525Item5View(Context context) {
        super(context);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        polygon(path, rect, .5f, .25f, .75f, .5f, .5f, .75f, .25f, .5f);
    }
}
