package app.bitmap.task;

import android.graphics.Bitmap;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import app.render.FilteredBitmapRenderer;
import app.task.AsyncTaskWrapper;

/**
 * BitmapListLoader
 * Đại diện cho một nhiệm vụ chạy nền để load danh sách hình ảnh.
 */
public class BitmapListLoader extends AsyncTaskWrapper<Object, List<Bitmap>> {

    /**
     * params must be [List<Photo> photos, Integer width, Integer height]; a wrong type or too few
     * entries fails at the casts.
     */
    @Override
    protected List<Bitmap> doInBackground(Object... params) {
        // get photos
        List<Photo> photos = (List<Photo>) params[0];
        // get width and height of view
        final int width = (int) params[1];
        final int height = (int) params[2];
        // load and return filtered bitmaps
        return new FilteredBitmapRenderer().renderFilteredList(photos,width,height);
    }

    @Override
    protected void notifyResult(List<Bitmap> result) {
        // A cancelled task drops its result, so listeners are not notified.
        if(isCancelled()) {
            return;
        }
        // notify task result
        super.notifyResult(result);
    }
}
