/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle17;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 17 photos. */
public class Freestyle17View extends FreestyleView {
    public Freestyle17View(Context context) {
        super(context);
    }
}
