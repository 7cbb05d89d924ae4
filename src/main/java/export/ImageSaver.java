package export;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import app.util.CrashReporter;

/** Writes a bitmap to a JPEG file on a worker thread. */
public class ImageSaver {
    public interface ImageSaveCallback {
        /** Called on the worker thread with the written file, or null when writing failed. */
        void onSaved(File file);
    }

    public static void save(final Bitmap bitmap, final File file, final ImageSaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = null;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    result = file;
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                }
                callback.onSaved(result);
            }
        }).start();
    }
}
