/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle9;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 9 photos. */
public class Freestyle9View extends FreestyleView {
    public Freestyle9View(Context context) {
        super(context);
    }
}
