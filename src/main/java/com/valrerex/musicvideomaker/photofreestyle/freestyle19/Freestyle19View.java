/*
 * Adds nothing to FreestyleView; it inherits placement, drawing and touch handling unchanged.
 */
package com.valrerex.musicvideomaker.photofreestyle.freestyle19;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** The canvas for 19 photos. */
public class Freestyle19View extends FreestyleView {
    public Freestyle19View(Context context) {
        super(context);
    }
}
