package app.bitmap.task;

import android.graphics.Bitmap;

import app.render.FilteredBitmapRenderer;
import app.task.AsyncTaskWrapper;

/**
 * SingleBitmapLoader
 * Đại diện cho một nhiệm vụ bất đồng bộ để load một bitmap.
 */
public class SingleBitmapLoader extends AsyncTaskWrapper<Object, Bitmap> {
    /**
     * params must be [String path, String filterCode, Integer width, Integer height]; a wrong
     * order or type fails at the casts.
     */
    @Override
    protected Bitmap doInBackground(Object... params) {
        // get path
        String path = (String) params[0];
        // get filter code
        String filterCode = (String) params[1];
        // get width and height of view
        final int width = (int) params[2];
        final int height = (int) params[3];
        // load and return filtered bitmap
        return new FilteredBitmapRenderer().renderFiltered(path,filterCode,width,height);
    }

    @Override
    protected void notifyResult(Bitmap result) {
        // A cancelled load drops its bitmap instead of passing it on.
        if(isCancelled()) {
            return;
        }
        // notify task result
        super.notifyResult(result);
    }
}
