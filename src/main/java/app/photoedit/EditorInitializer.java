/*
 * Prepares the shared editing state before the photo editor opens. It resets the EditState
 * singleton, copies the selected photos into it, and sets a default blur plus text and photo index
 * values. It then starts five asynchronous loads: backgrounds, frames, adjustments, sticker
 * categories and decoded bitmaps. Each load's listener stores its result in EditState and then
 * calls checkAndNotify, which fires InitListener.onComplete only when EditState reports all five
 * kinds loaded. Subclasses decide through isCancelled whether late results are dropped.
 */
package app.photoedit;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Blur;
import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import adjustload.AdjustLoadTask;
import app.background2.BackgroundListTask;
import app.decor.SpacingValues;
import app.frame.FrameLoadTask;
import app.task.AsyncTaskWrapper;
import app.util.ScreenUtils;
import bitmaptask.BitmapLoadTask;
import cache.EditState;
import cache.EffectCache;
import freestyle.FreestyleConfig;
import layout.LayoutViewFactory;
import selection.SelectedPhotos;
import velrevex.CategoryListTask;

public abstract class EditorInitializer {

	/**
	 * May stay null, in which case completion is detected but nobody is told.
	 */
	private InitListener listener;
	private AsyncTaskWrapper.Listener<List<Background>> backgroundCallback = new AsyncTaskWrapper.Listener<List<Background>>() {
		@Override
		public void onResult(List<Background> backgrounds) {
			// Results that arrive after the subclass reports cancellation are dropped before
			// touching EditState, so a closed screen gets neither data nor a completion callback.
			if (isCancelled()) {
				return;
			}
			EditState.getInstance().setBackgrounds(backgrounds);
			checkAndNotify();
		}
	};
	private AsyncTaskWrapper.Listener<List<Frame>> frameCallback = new AsyncTaskWrapper.Listener<List<Frame>>() {
		@Override
		public void onResult(List<Frame> frames) {
			if (isCancelled()) {
				return;
			}
			EditState.getInstance().setFrames(frames);
			checkAndNotify();
		}
	};
	private AsyncTaskWrapper.Listener<List<Adjust>> adjustCallback = new AsyncTaskWrapper.Listener<List<Adjust>>() {
		@Override
		public void onResult(List<Adjust> adjusts) {
			if (isCancelled()) {
				return;
			}
			EditState.getInstance().setAdjusts(adjusts);
			checkAndNotify();
		}
	};
	private AsyncTaskWrapper.Listener<List<StickerCategory>> stickerCallback = new AsyncTaskWrapper.Listener<List<StickerCategory>>() {
		@Override
		public void onResult(List<StickerCategory> categories) {
			if (isCancelled()) {
				return;
			}
			EditState.getInstance().setStickerCategories(categories);
			checkAndNotify();
		}
	};
	private AsyncTaskWrapper.Listener<List<Bitmap>> bitmapCallback = new AsyncTaskWrapper.Listener<List<Bitmap>>() {
		@Override
		public void onResult(List<Bitmap> list) {
			if (isCancelled()) {
				return;
			}
			EditState.getInstance().setBitmaps(list);
			checkAndNotify();
		}
	};
	private BackgroundListTask backgroundTask = new BackgroundListTask();
	private FrameLoadTask frameTask;
	private AdjustLoadTask adjustTask;
	private CategoryListTask velreVex;
	private BitmapLoadTask bitmapTask;

	/**
	 * Each task is wired to its callback once here and reused on every startAll call, not
	 * recreated per session.
	 */
	public EditorInitializer() {
		backgroundTask.setListener(backgroundCallback);
		frameTask = new FrameLoadTask();
		frameTask.setListener(frameCallback);
		adjustTask = new AdjustLoadTask();
		adjustTask.setListener(adjustCallback);
		velreVex = new CategoryListTask();
		velreVex.setListener(stickerCallback);
		bitmapTask = new BitmapLoadTask();
		bitmapTask.setListener(bitmapCallback);
	}

	private void startAdjustTask() {
		// A task that is still running is not executed again; its pending result still reaches
		// EditState through the same callback.
		if (!adjustTask.isFinished()) {
			return;
		}
		adjustTask.execute();
	}

	private void startBackgroundTask() {
		if (!backgroundTask.isFinished()) {
			return;
		}
		backgroundTask.execute();
	}

	private void startBitmapTask() {
		if (!bitmapTask.isFinished()) {
			return;
		}

		// Photos are read from EditState, so applyDefaultMode must have stored them first; with no
		// photos, no bitmap load starts and the bitmap state stays as reset left it.
		List<Photo> photos = EditState.getInstance().getPhotos();
		if (photos != null && photos.size() > 0) {
			// The default decode target is screen width by screen width. Position 1 swaps in the
			// layout view size and position 2 the freestyle config size; any other position, such
			// as 0 or 3, keeps the square screen-width target.
			int viewWidth = ScreenUtils.getScreenWidth();
			int viewHeight = ScreenUtils.getScreenWidth();
			if (1 == EffectCache.getInstance().getPosition()) {
				/*布局模式下使用对应视图的宽高*/
				viewWidth = LayoutViewFactory.getInstance().getViewWidth();
				viewHeight = LayoutViewFactory.getInstance().getViewHeight();
			} else if (2 == EffectCache.getInstance().getPosition()) {
				viewWidth = FreestyleConfig.getInstance().getWidth();
				viewHeight = FreestyleConfig.getInstance().getHeight();
			}
			bitmapTask.execute(photos, viewWidth, viewHeight);
		}
	}

	private void applyDefaultBlur() {
		Blur blur = new Blur();
		// Uses the first photo's path when one exists; with no photo, the blur is stored without a
		// path.
		Photo photo = EditState.getInstance().getPhoto(0);
		if (photo != null) {
			blur.setPath(photo.getPath());
		}
		blur.setSampling(2);
		EditState.getInstance().setBlur(blur);
	}

	private void applyDefaultColors() {
		// Every fresh session starts from text index 2, a red text end colour and photo index
		// SpacingValues.SPACE_4.
		EditState.getInstance().setTextIndex(2);
		EditState.getInstance().setTextEnd(Color.RED);
		EditState.getInstance().setPhotoIndex(SpacingValues.SPACE_4);
	}

	private void startFrameTask() {
		if (!frameTask.isFinished()) {
			return;
		}
		frameTask.execute();
	}

	private void startVelreVex() {
		if (!velreVex.isFinished()) {
			return;
		}
		velreVex.execute();
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onComplete();
		}
	}

	/**
	 * Runs after every load callback. Since it tests all five flags, only a callback that finds
	 * the full set present fires onComplete.
	 */
	protected void checkAndNotify() {
		if (isAllLoaded()) {
			notifyListener();
		}
	}

	protected boolean isAllLoaded() {
		return EditState.getInstance().isBackgroundsLoaded()
				&& EditState.getInstance().isFramesLoaded()
				&& EditState.getInstance().isAdjustsLoaded()
				&& EditState.getInstance().isStickerCategoriesLoaded()
				&& EditState.getInstance().isBitmapsLoaded();
	}

	/**
	 * Order matters here. reset must clear the previous session before anything is written.
	 * applyDefaultMode must precede both applyDefaultBlur and startBitmapTask, because they read
	 * the photos it stores.
	 */
	public void startAll() {
		EditState.getInstance().reset();
		applyDefaultMode();
		startBackgroundTask();
		applyDefaultBlur();
		startFrameTask();
		startAdjustTask();
		startVelreVex();
		applyDefaultColors();
		startBitmapTask();
	}

	/**
	 * Subclasses can override this to supply another photo source; by default it copies
	 * SelectedPhotos' list into EditState.
	 */
	protected void applyDefaultMode() {
		EditState.getInstance().setPhotos(SelectedPhotos.getInstance().getPhotos());
	}

	public void setListener(InitListener listener) {
		this.listener = listener;
	}

	/**
	 * Checked first in every load callback; returning true suppresses both storing the result and
	 * the completion notice.
	 */
	protected abstract boolean isCancelled();

	public interface InitListener {
		void onComplete();
	}
}
