/*
 * Applies an optional GPUImage filter to a bitmap as a Glide transformation, and the caller's key
 * string is its whole identity. The key feeds Glide's disk cache key and decides equals and
 * hashCode, so two instances with the same key count as the same transformation even if their
 * filters differ. Without a filter, the bitmap passes through unchanged.
 */
package app.alratro;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuFilterTransformation extends BitmapTransformation {
    private Context context;
    private GPUImageFilter gpuFilter;
    private String key;
    /**
     * The key is encoded once, in Glide's key charset, when the object is built; a null key fails
     * there with a NullPointerException.
     */
    private byte[] keyBytes;

    public GpuFilterTransformation(Context context, String key) {
        this.context = context;
        this.key = key;
        keyBytes = this.key.getBytes(Key.CHARSET);
    }

    public GpuFilterTransformation(Context context, GPUImageFilter gpuFilter, String key) {
        this.context = context;
        this.gpuFilter = gpuFilter;
        this.key = key;
        keyBytes = this.key.getBytes(Key.CHARSET);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool,
                       Bitmap bitmap, int outWidth, int outHeight) {
        // Each call builds a fresh GPUImage, which renders the filter into a new bitmap; outWidth
        // and outHeight are not passed on to it.
        if (gpuFilter != null) {
            GPUImage gpuImage = new GPUImage(context);
            gpuImage.setImage(bitmap);
            gpuImage.setFilter(gpuFilter);
            return gpuImage.getBitmapWithFilterApplied();
        } else {
            return bitmap;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GpuFilterTransformation.class != o.getClass()) return false;
        GpuFilterTransformation other = (GpuFilterTransformation) o;
        return this.key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
