/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle14;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 14 photos. */
public class Freestyle14View extends FreestyleView {
    public Freestyle14View(Context context) {
        super(context);
    }
}
