/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle7;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 7 photos. */
public class Freestyle7View extends FreestyleView {
    public Freestyle7View(Context context) {
        super(context);
    }
}
