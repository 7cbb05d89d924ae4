/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle6;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 6 photos. */
public class Freestyle6View extends FreestyleView {
    public Freestyle6View(Context context) {
        super(context);
    }
}
