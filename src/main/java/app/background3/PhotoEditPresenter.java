/*
 * Extends EditorInitializer so that loading also covers the ratio list and a thumbnail bitmap for
 * each added photo. Results go into the EditState singleton, and each stored change posts a
 * CacheUpdateTask. Cancellation is decided by the StateProvider's isFinishing, so results that
 * arrive while the host is finishing are dropped. startAll runs the base start, starts the ratio
 * task if it is idle, and then sets the album, frame-index and template flags in EditState.
 */
package app.background3;

import android.graphics.Bitmap;

import app.photoedit.EditorInitializer;
import app.task.AsyncTaskWrapper;

import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import bitmap.BitmapLoadTask;
import cache.EditState;
import data.CacheUpdateTask;
import editor.StateProvider;
import freestyle.FreestyleConfig;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;
import ratio.RatioLoadTask;

import java.util.List;

public class PhotoEditPresenter extends EditorInitializer {
    private StateProvider view;
    private RatioLoadTask ratioTask;

    private AsyncTaskWrapper.Listener<List<Ratio>> ratioCallback = new AsyncTaskWrapper.Listener<List<Ratio>>() {
        @Override
        public void onResult(List<Ratio> ratios) {
            // isCancelled() is true while the view reports isFinishing(); a ratio list that arrives
            // then is dropped and no one is notified.
            if (!isCancelled()) {
                // Storing the ratios must come before checkAndNotify, because isAllLoaded below
                // reads isRatiosLoaded from EditState.
                EditState.getInstance().setRatios(ratios);
                checkAndNotify();
            }
        }
    };

    public PhotoEditPresenter(StateProvider v) {
        view = v;
        ratioTask = new RatioLoadTask();
        ratioTask.setListener(ratioCallback);
    }

    private void loadThumbnail(Photo photo) {
        // The requested size comes from FreestyleConfig at call time, not from the photo itself.
        int width = FreestyleConfig.getInstance().getWidth();
        int height = FreestyleConfig.getInstance().getHeight();
        AsyncTaskWrapper<Object, Bitmap> task = new BitmapLoadTask();
        task.setListener(new AsyncTaskWrapper.Listener<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                // A cancelled or null result stores nothing and posts no CacheUpdateTask.
                if (!isCancelled() && bitmap != null) {
                    EditState.getInstance().addBitmap(bitmap);
                    new CacheUpdateTask().post();
                }
            }
        });
        task.execute(photo, width, height);
    }

    private void configureEditing() {
        EditState.getInstance().setUseAlbum(true);
        EditState.getInstance().setFrameIndex(10);
    }

    private void resetFlags() {
        EditState.getInstance().setTemplateLoaded(false);
    }

    private void startRatioTask() {
        // A ratio task that is still running is not executed again.
        if (!ratioTask.isFinished()) return;
        ratioTask.execute();
    }

    @Override
    protected boolean isCancelled() {
        return view.isFinishing();
    }

    @Override
    protected boolean isAllLoaded() {
        // EditorCoordinator relies on this override: the presenter reports done only when the base
        // work and the ratio list are both loaded.
        return super.isAllLoaded() && EditState.getInstance().isRatiosLoaded();
    }

    @Override
    public void startAll() {
        super.startAll();
        startRatioTask();
        // These flags are written every time startAll runs, after the base start and the ratio
        // task launch.
        configureEditing();
        resetFlags();
    }

    public void onPhotoLoad(AddPhotoEvent event) {
        Photo photo = event.getPhoto();
        // A null photo is ignored. Otherwise the inherited applyDefaultMode runs before the
        // thumbnail load starts.
        if (photo != null) {
            applyDefaultMode();
            loadThumbnail(photo);
        }
    }

    public void onPhotoRemove(RemovePhotoEvent event) {
        Photo photo = event.getPhoto();
        if (photo != null) {
            int index = EditState.getInstance().indexOfPhoto(photo);
            // An index of −1 means the photo is unknown, and nothing is removed. Otherwise the
            // photo and the bitmap at that same index are both removed.
            if (index > -1) {
                EditState.getInstance().removePhoto(index);
                EditState.getInstance().removeBitmap(index);
                new CacheUpdateTask().post();
            }
        }
    }
}
