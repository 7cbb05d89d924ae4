// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.utils;

import android.util.Log;

public class CommonException {

    public static void crash(Throwable t) {
        Log.e("CommonException", "crash", t);
    }
}
