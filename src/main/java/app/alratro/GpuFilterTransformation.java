package app.alratro;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.f_2;

import java.security.MessageDigest;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import u1.b_2;

import w1.e_2;

import wf.m_2;

/**
 * Equality, hash and cache digest depend on key alone, so two instances with one key count as the
 * same transformation even with different filters.
 */
public class GpuFilterTransformation extends f_2 {
    private Context context;
    private m_2 gpuFilter;
    private String key;
    private byte[] keyBytes;

    /**
     * Without a filter, c() returns the input bitmap unchanged.
     */
    public GpuFilterTransformation(Context context, String key) {
        this.context = context;
        this.key = key;
        // key must be non-null, or getBytes throws here.
        keyBytes = this.key.getBytes(b_2.a);
    }

    public GpuFilterTransformation(Context context, m_2 gpuFilter, String key) {
        this.context = context;
        this.gpuFilter = gpuFilter;
        this.key = key;
        keyBytes = this.key.getBytes(b_2.a);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
    }

    @Override
    protected Bitmap c(e_2 pool,
                       Bitmap bitmap, int outWidth, int outHeight) {
        if (gpuFilter != null) {
            // A fresh GPUImage is built for every bitmap transformed.
            GPUImage gpuImage = new GPUImage(context);
            gpuImage.s(bitmap);
            gpuImage.p(gpuFilter);
            return gpuImage.j();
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
