package bitmaptask;

import android.graphics.Bitmap;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import app.photoloader.ThumbnailLoader;
import app.task.AsyncTaskWrapper;

/** Loads the bitmaps of a photo list: params photos, width, height. */
public class BitmapLoadTask extends AsyncTaskWrapper<Object, List<Bitmap>> {

    @Override
    @SuppressWarnings("unchecked")
    protected List<Bitmap> doInBackground(Object... params) {
        return new ThumbnailLoader().loadBitmaps((List<Photo>) params[0], (Integer) params[1], (Integer) params[2]);
    }
}
