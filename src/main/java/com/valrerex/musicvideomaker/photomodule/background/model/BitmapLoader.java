/*
 * Loads an image synchronously through Glide at the requested width and height, blocking until the
 * request finishes. Any Throwable is passed to CrashReporter, and the method then returns null
 * instead of a bitmap.
 */
package com.valrerex.musicvideomaker.photomodule.background.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import app.util.CrashReporter;

public class BitmapLoader {

    public Bitmap loadBitmap(Context context, String path, int width, int height) {
        try {
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .submit(width, height)
                    .get();
            return bitmap;
        } catch (Throwable t) {
            CrashReporter.reportException(t);
            return null;
        }
    }

}
