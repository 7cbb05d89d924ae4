/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle2;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 2 photos. */
public class Freestyle2View extends FreestyleView {
    public Freestyle2View(Context context) {
        super(context);
    }
}
