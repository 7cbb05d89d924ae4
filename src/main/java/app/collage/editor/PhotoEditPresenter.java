/*
 * Extends the base editor startup with layout and ratio loading, resets spacing and corner size on
 * start, and keeps the shared EditState photo and bitmap lists in step with add, remove and
 * replace events. Two long-lived tasks fetch the first layouts and ratios and hand each result to
 * checkAndNotify. Photo events start one-off bitmap loads and layout reloads, whose results are
 * announced by posting update tasks. Every callback first checks isCancelled, which follows the
 * editor view's finishing state, so work that completes after the screen closes changes nothing in
 * EditState.
 */
package app.collage.editor;

import android.graphics.Bitmap;

import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import app.photoedit.EditorInitializer;
import app.task.AsyncTaskWrapper;
import bitmap.BitmapLoadTask;
import cache.EditState;
import data.DataStartEvent;
import layout.LayoutViewFactory;
import task.LayoutChangedTask;
import layouts.LayoutLoadTask;
import data.CacheUpdateTask;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;
import photoedit.PhotoChangedEvent;
import photoedit.PhotoUpdateTask;
import ratio.RatioLoadTask;
import app.editor2.EditorView;

/**
 * Loads layouts, ratios and photo bitmaps into the shared EditState, on top of the base editor
 * resources. Every async result is dropped once the editor view is finishing.
 */
public class PhotoEditPresenter extends EditorInitializer {
    /**
     * Stores the first layout list in the EditState singleton and lets checkAndNotify judge
     * readiness; it is attached once, in the constructor, to layoutTask.
     */
    private AsyncTaskWrapper.Listener<List<Layout>> layoutCallback = new AsyncTaskWrapper.Listener<List<Layout>>() {
        @Override
        public void onResult(List<Layout> list) {
            if (!isCancelled()) {
                EditState.getInstance().setLayouts(list);
                checkAndNotify();
            }
        }
    };
    /**
     * Same flow for ratios; isAllLoaded needs this list as well as the layouts, so readiness waits
     * for both callbacks.
     */
    private AsyncTaskWrapper.Listener<List<Ratio>> ratioCallback = new AsyncTaskWrapper.Listener<List<Ratio>>() {
        @Override
        public void onResult(List<Ratio> list) {
            if (!isCancelled()) {
                EditState.getInstance().setRatioList(list);
                checkAndNotify();
            }
        }
    };
    private EditorView editorView;
    /**
     * Kept as fields so loadLayouts and loadRatios can refuse to start them again while one is
     * unfinished.
     */
    private LayoutLoadTask layoutTask;
    private RatioLoadTask ratioTask;

    public PhotoEditPresenter(EditorView editorView) {
        this.editorView = editorView;
        layoutTask = new LayoutLoadTask();
        layoutTask.setListener(layoutCallback);
        ratioTask = new RatioLoadTask();
        ratioTask.setListener(ratioCallback);
    }

    /**
     * Decodes the photo at the layout view size read when the add happens, appends the bitmap and
     * posts CacheUpdateTask; a null bitmap adds nothing and posts nothing.
     */
    private void loadAddedPhoto(Photo photo) {
        int width = LayoutViewFactory.getInstance().getViewWidth();
        int height = LayoutViewFactory.getInstance().getViewHeight();
        AsyncTaskWrapper<Object, Bitmap> bitmapTask = new BitmapLoadTask();
        bitmapTask.setListener(new AsyncTaskWrapper.Listener<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (!isCancelled() && bitmap != null) {
                    EditState.getInstance().addBitmap(bitmap);
                    new CacheUpdateTask().post();
                }
            }
        });
        bitmapTask.execute(photo, width, height);
    }

    private void loadReplacedPhoto(Photo photo) {
        int width = LayoutViewFactory.getInstance().getViewWidth();
        int height = LayoutViewFactory.getInstance().getViewHeight();
        final int position = EditState.getInstance().getPickIndex();
        AsyncTaskWrapper<Object, Bitmap> bitmapTask = new BitmapLoadTask();
        bitmapTask.setListener(new AsyncTaskWrapper.Listener<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (!isCancelled() && bitmap != null) {
                    // The position is read when the replace was requested, so a later change
                    // of selection does not move the replacement to a different slot.
                    EditState.getInstance().replacePhoto(position, photo);
                    // Photo and bitmap are swapped at the same index so the two lists stay paired,
                    // and PhotoUpdateTask is posted only after both writes.
                    EditState.getInstance().replaceBitmap(position, bitmap);
                    new PhotoUpdateTask().post();
                }
            }
        });
        bitmapTask.execute(photo, width, height);
    }

    /**
     * Called from startAll, so each start sets frame index 10 whatever an earlier session left.
     */
    private void resetSpacing() {
        EditState.getInstance().setFrameIndex(10);
    }

    /**
     * Likewise, corner size 0 is applied on every startAll.
     */
    private void resetCornerRadius() {
        EditState.getInstance().setCornerSize(0);
    }

    private void loadLayouts() {
        // Returns early unless the shared task reports finished, so a load already in flight is
        // not started a second time.
        if (!layoutTask.isFinished()) {
            return;
        }
        layoutTask.execute();
    }

    /**
     * Uses a fresh task rather than layoutTask, so a reload is not blocked by the first load; a
     * null or empty result keeps the current layouts, and success posts LayoutChangedTask instead
     * of calling checkAndNotify.
     */
    private void reloadLayouts() {
        AsyncTaskWrapper<Void, List<Layout>> task = new LayoutLoadTask();
        task.setListener(new AsyncTaskWrapper.Listener<List<Layout>>() {
            @Override
            public void onResult(List<Layout> list) {
                if (!isCancelled() && list != null && list.size() > 0) {
                    EditState.getInstance().setLayouts(list);
                    new LayoutChangedTask().post();
                }
            }
        });
        task.execute();
    }

    private void loadRatios() {
        if (!ratioTask.isFinished()) {
            return;
        }
        ratioTask.execute();
    }

    @Override
    protected boolean isCancelled() {
        return editorView.isFinishing();
    }

    // Ready only once both layouts and ratios are loaded
    @Override
    public boolean isAllLoaded() {
        return super.isAllLoaded() && EditState.getInstance().isLayoutsLoaded() && EditState.getInstance().isRatioListLoaded();
    }

    @Override
    public void startAll() {
        // Base resources start first; the two resets below take effect at once, before either
        // async load returns.
        super.startAll();
        loadLayouts();
        loadRatios();
        resetSpacing();
        resetCornerRadius();
    }

    /**
     * A null photo is ignored; otherwise DataStartEvent is posted and the default mode applied
     * before the bitmap load and layout reload start, and those two results may arrive in either
     * order.
     */
    public void onPhotoAdded(AddPhotoEvent event) {
        Photo photo = event.getPhoto();
        if (photo != null) {
            new DataStartEvent().post();
            applyDefaultMode();
            loadAddedPhoto(photo);
            reloadLayouts();
        }
    }

    public void onPhotoRemoved(RemovePhotoEvent event) {
        Photo photo = event.getPhoto();
        if (photo != null) {
            // Bitmap and photo are removed at the same index, bitmap first; an index of -1 means
            // the photo is not in EditState and nothing changes.
            int index = EditState.getInstance().indexOfPhoto(photo);
            if (index > -1) {
                EditState.getInstance().removeBitmap(index);
                EditState.getInstance().removePhoto(index);
                reloadLayouts();
                new CacheUpdateTask().post();
            }
        }
    }

    /**
     * Only the bitmap load starts here; EditState is written in the callback of loadReplacedPhoto,
     * and no layout reload follows.
     */
    public void onPhotoReplaced(PhotoChangedEvent event) {
        Photo photo = event.getPhoto();
        if (photo != null) {
            loadReplacedPhoto(photo);
        }
    }
}
