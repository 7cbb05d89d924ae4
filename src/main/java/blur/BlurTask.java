/*
 * Runs a blur as a background task. The constructor stores the context, bitmap and options and
 * connects the task's listener to the caller's callback. doInBackground blurs the bitmap with
 * BlurUtils using those options and wraps the result in a BitmapDrawable with the context's
 * resources. That drawable then reaches onBlurred.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.task.AsyncTaskWrapper;

/**
 * Blurs a bitmap in the background and hands the drawable to the callback on the main thread.
 */
public class BlurTask extends AsyncTaskWrapper<Void, BitmapDrawable> {

    public interface Callback {
        void onBlurred(BitmapDrawable drawable);
    }

    private final Context context;
    private final Bitmap bitmap;
    private final BlurOptions options;

    public BlurTask(Context context, Bitmap bitmap, BlurOptions options, final Callback callback) {
        this.context = context;
        this.bitmap = bitmap;
        this.options = options;
        // The listener is set in the constructor, so a result always has somewhere to go; the
        // callback passed in must not be null, or onResult throws when it forwards the drawable.
        setListener(new Listener<BitmapDrawable>() {
            @Override
            public void onResult(BitmapDrawable result) {
                callback.onBlurred(result);
            }
        });
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Resources come from the stored context, so the drawable scales by that context's display
        // density.
        return new BitmapDrawable(context.getResources(), BlurUtils.blur(context, bitmap, options));
    }
}
