/*
 * Loads one bitmap off the main thread through ThumbnailLoader and returns it as the task's
 * result.
 */
package bitmap;

import android.graphics.Bitmap;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import app.photoloader.ThumbnailLoader;
import app.task.AsyncTaskWrapper;

/** Loads one photo's bitmap: params photo, width, height. */
public class BitmapLoadTask extends AsyncTaskWrapper<Object, Bitmap> {
    @Override
    protected Bitmap doInBackground(Object... params) {
        // The params must be a Photo, then width and height as Integers, in that order; other
        // types make the casts throw.
        return new ThumbnailLoader().loadBitmap((Photo) params[0], (Integer) params[1], (Integer) params[2]);
    }
}
