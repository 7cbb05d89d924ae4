// Replacement for android-image-cropper's CropImageView (com.theartofdev.edmodo.cropper): shows the image, crops it to the chosen window and saves it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes an image, keeps a crop window in bitmap pixels, draws both scaled to fit the view, and
 * saves the window's region as JPEG.
 */
public class CropImageView extends View {
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;
    /** The crop window in bitmap pixels. */
    private final Rect window = new Rect();
    private float lastX, lastY;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /**
     * Ignored here, unlike the library.
     */
    public void setShowProgressBar(boolean show) {
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Decodes on the calling thread, unlike the library, which loads in the background.
     */
    public void setImageUriAsync(Uri uri) {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetWindow();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        resetWindow();
    }

    /** The largest centred window of the aspect ratio, or the whole image. */
    private void resetWindow() {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (fixedAspectRatio) {
            if ((long) w * aspectY > (long) h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        int left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        window.set(left, top, left + w, top + h);
        invalidate();
    }

    private float scale() {
        return bitmap == null ? 1 : Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float s = scale();
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, bitmap.getWidth() * s, bitmap.getHeight() * s), null);
        canvas.drawRect(window.left * s, window.top * s, window.right * s, window.bottom * s, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a drag moves the window, kept inside the bitmap; the library also lets the user
        // resize it.
        if (bitmap != null && event.getAction() == MotionEvent.ACTION_MOVE) {
            float s = scale();
            int dx = (int) ((event.getX() - lastX) / s), dy = (int) ((event.getY() - lastY) / s);
            dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
            dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
            window.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * Crops and writes on the calling thread, unlike the library; only the listener call is
     * posted.
     */
    public void saveCroppedImageAsync(final Uri saveUri) {
        Exception error = null;
        if (bitmap == null) {
            error = new IllegalStateException("no image");
        } else {
            Bitmap cropped = Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
            try (OutputStream out = "file".equals(saveUri.getScheme()) ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                error = e;
            }
        }
        final CropResult result = new CropResult(saveUri, error);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCropImageComplete(CropImageView.this, result);
                }
            }
        });
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }
}
