/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle1;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 1 photos. */
public class Freestyle1View extends FreestyleView {
    public Freestyle1View(Context context) {
        super(context);
    }
}
