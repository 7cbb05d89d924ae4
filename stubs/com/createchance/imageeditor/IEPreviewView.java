// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The surface the engine draws the preview on. */
public class IEPreviewView extends View {

    public IEPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
