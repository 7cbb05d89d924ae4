/*
 * ImageLoader hands blurred drawables here instead of setting the target view.
 */
package app.image.loader;

import android.graphics.drawable.BitmapDrawable;

public interface DrawableCallback {
  void onDrawableReady(BitmapDrawable drawable);
}
