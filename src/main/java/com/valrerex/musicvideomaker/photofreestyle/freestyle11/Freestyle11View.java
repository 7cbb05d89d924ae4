/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle11;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 11 photos. */
public class Freestyle11View extends FreestyleView {
    public Freestyle11View(Context context) {
        super(context);
    }
}
