/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle15;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 15 photos. */
public class Freestyle15View extends FreestyleView {
    public Freestyle15View(Context context) {
        super(context);
    }
}
