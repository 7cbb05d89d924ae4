package com.valrerex.musicvideomaker.photomodule.layout.layout4.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.valrerex.musicvideomaker.photomodule.layout.view.ShapeItemView;

/** The bottom-right quarter with its top-left corner cut off, leaving room for a centre diamond. */
public class Layout448Item4View extends ShapeItemView {
    public Layout448Item4View(Context context) {
        super(context);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        polygon(path, rect, .5f, 0, 1, 0, 1, 1, 0, 1, 0, .5f);
    }
}
