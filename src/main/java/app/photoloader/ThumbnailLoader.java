/*
 * Loads photos as bitmaps synchronously through Glide, using each photo's edited path and falling
 * back to its original path when the edited one is null or empty. Failures are reported to
 * CrashReporter and become null results instead of exceptions.
 */
package app.photoloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

import app.util.CrashReporter;

public class ThumbnailLoader {
    public Bitmap loadBitmap(Photo photo, int width, int height) {
        try {
            String path = TextUtils.isEmpty(photo.getEditedPath())
                    ? photo.getPath() : photo.getEditedPath();
            // submit(...).get() blocks the calling thread until Glide decodes the bitmap at the
            // requested target size.
            return Glide.with(MusicVideoMakerApplication.getInstance())
                    .asBitmap()
                    .load(path)
                    .submit(width, height)
                    .get();
        }catch (Throwable t) {
            CrashReporter.reportException(t);
            return null;
        }
    }

    public List<Bitmap> loadBitmaps(List<Photo> photos, int width, int height) {
        List<Bitmap> result = new ArrayList<>();
        try {
            for (Photo photo : photos) {
                if (photo != null) {
                    // The changed flag is cleared before loading, so it ends false even when the
                    // load below fails.
                    photo.setChanged(false);
                    try {
                        String path = TextUtils.isEmpty(photo.getEditedPath())
                                ? photo.getPath() : photo.getEditedPath();
                        result.add(Glide.with(MusicVideoMakerApplication.getInstance())
                                .asBitmap()
                                .load(path)
                                .submit(width, height)
                                .get());
                    } catch (Throwable t) {
                        // A null placeholder keeps the result positions aligned with the input
                        // list.
                        result.add(null);
                        CrashReporter.reportException(t);
                    }
                } else {
                    result.add(null);
                }
            }
        } catch (Throwable t) {
            // A null photos list lands here and yields an empty result.
            CrashReporter.reportException(t);
        }

        return result;
    }
}
