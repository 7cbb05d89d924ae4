package com.valrerex.musicvideomaker.photomodule.layout.layout4.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.valrerex.musicvideomaker.photomodule.layout.view.ShapeItemView;

/** The top-left quarter with its bottom-right corner cut off, leaving room for a centre diamond. */
public class Layout448Item1View extends ShapeItemView {
    public Layout448Item1View(Context context) {
        super(context);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        polygon(path, rect, 0, 0, 1, 0, 1, .5f, .5f, 1, 0, 1);
    }
}
