/*
 * Loads a bitmap from a local path at a requested size by handing the task's arguments to a new
 * BitmapLoader.
 */
package app.background2;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrerex.musicvideomaker.photomodule.background.model.BitmapLoader;

import app.task.AsyncTaskWrapper;

public class BackgroundBitmapTask extends AsyncTaskWrapper<Object, Bitmap> {

    @Override
    protected Bitmap doInBackground(Object... objects) {
        // Arguments are read by position; fewer than four throws, as does a wrong type or a null
        // size.
        Context context = (Context) objects[0];
        String localPath = ((String) objects[1]);
        int width = ((Integer) objects[2]);
        int height = ((Integer) objects[3]);
        return new BitmapLoader().loadBitmap(context, localPath, width, height);
    }
}
