package templateload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.task.AsyncTaskWrapper;

/**
 * Loads a template overlay (template.png) at the template size: params path, width, height. An
 * empty path (the blank template) gives a transparent bitmap; an unreadable file gives null.
 */
public class TemplateLoadTask extends AsyncTaskWrapper<Object, Bitmap> {
    @Override
    protected Bitmap doInBackground(Object... params) {
        String path = (String) params[0];
        int width = (Integer) params[1];
        int height = (Integer) params[2];
        if (TextUtils.isEmpty(path)) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
