/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle20;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 20 photos. */
public class Freestyle20View extends FreestyleView {
    public Freestyle20View(Context context) {
        super(context);
    }
}
