/*
 * Blurs a bitmap and shows it in an ImageView through a fluent chain: with() makes a builder,
 * radius() and blurLevel() write into one BlurOptions, load() wraps the bitmap and those options
 * in a request, and into() fills in the bitmap's size and runs the blur. When the request's
 * animate flag is set, a BlurTask produces the drawable, which goes to the DrawableCallback if one
 * exists, else into the view. Otherwise BlurUtils blurs on the calling thread and the view gets
 * the result directly.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import blur.BlurOptions;
import blur.BlurTask;
import blur.BlurUtils;

public class ImageLoader {

	private static final String VIEW_TAG_KEY;

	static {
		VIEW_TAG_KEY = "a";
	}

	public static ImageRequestBuilder with(Context context) {
		final ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(context);
		return imageRequestBuilder;
	}

	public static class ImageRequestBuilder {

		private boolean animate;
		private DrawableCallback callback;
		private Context context;
		private View view;
		private BlurOptions blurOptions;

		public ImageRequestBuilder(Context context) {
			this.context = context;
			this.view = new View(context);
			this.view.setTag(VIEW_TAG_KEY);
			this.blurOptions = new BlurOptions();
		}

		public ImageRequest load(Bitmap bitmap) {
			final ImageRequest request = new ImageRequest(this.context, bitmap, this.blurOptions, this.animate, this.callback);
			return request;
		}

		public ImageRequestBuilder radius(int radius) {
			blurOptions.radius = radius;
			return this;
		}

		public ImageRequestBuilder blurLevel(int level) {
			blurOptions.blurLevel = level;
			return this;
		}
	}

	public static class ImageRequest {

		private Context context;
		private Bitmap bitmap;
		private BlurOptions options;
		private boolean animate;
		private DrawableCallback callback;

		public ImageRequest(Context context, Bitmap bitmap, BlurOptions options, boolean animate, DrawableCallback callback) {
			this.context = context;
			this.bitmap = bitmap;
			this.options = options;
			this.animate = animate;
			this.callback = callback;
		}

		public void into(final ImageView view) {
			// Width and height are written into the options object shared with the builder, so
			// they also land on the builder's BlurOptions and carry over into any later request it
			// makes.
			options.width = bitmap.getWidth();
			options.height = bitmap.getHeight();
			// Blurs in a background task when animate is set, otherwise right away.
			if (animate) {
				final BlurTask task = new BlurTask(view.getContext(), bitmap, options, new BlurTask.Callback() {
					@Override
					public void onBlurred(BitmapDrawable drawable) {
						if (null == callback) {
							view.setImageDrawable(drawable);
						} else {
							callback.onDrawableReady(drawable);
						}
					}
				});
				task.execute();
			} else {
				// This branch never consults the callback; the blurred drawable always goes
				// straight into the view.
				final Bitmap blurredBitmap = BlurUtils.blur(view.getContext(), bitmap, options);
				view.setImageDrawable(new BitmapDrawable(context.getResources(), blurredBitmap));
			}
		}
	}
}
