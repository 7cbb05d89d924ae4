/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle5;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 5 photos. */
public class Freestyle5View extends FreestyleView {
    public Freestyle5View(Context context) {
        super(context);
    }
}
