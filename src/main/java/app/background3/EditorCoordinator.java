/*
 * Starts two loads, a ResourceLoader and a PhotoEditPresenter, and posts a CacheUpdateTask 50 ms
 * after both report loaded. Each loader's listener calls notifyIfBothLoaded, so whichever finishes
 * last triggers the post. startLoading runs the same check itself. The presenter is given this
 * object as its StateProvider, so it learns whether the host is finishing from isFinishing. Photo
 * add and remove events are passed straight through to the presenter.
 */
package app.background3;

import android.os.Handler;
import android.os.Looper;

import app.photoedit.EditorInitializer;
import app.photoedit.ResourceLoader;

import data.CacheUpdateTask;
import data.DataStartEvent;
import editor.FinishCheck;
import editor.StateProvider;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

public class EditorCoordinator implements StateProvider {
    private FinishCheck host;
    private ResourceLoader dataManager;
    private PhotoEditPresenter photoPresenter;
    private Handler uiHandler;

    private ResourceLoader.LoadListener bitmapCallback = new ResourceLoader.LoadListener() {
        @Override
        public void onLoaded() {
            notifyIfBothLoaded();
        }
    };
    private EditorInitializer.InitListener ratioLoadCallback = new EditorInitializer.InitListener() {
        @Override
        public void onComplete() {
            notifyIfBothLoaded();
        }
    };

    public EditorCoordinator(FinishCheck view) {
        host = view;
        dataManager = new ResourceLoader();
        dataManager.setListener(bitmapCallback);
        // Passing this lets the presenter's cancellation check reach host.isFinishing() through
        // isFinishing below.
        photoPresenter = new PhotoEditPresenter(this);
        photoPresenter.setListener(ratioLoadCallback);
        // Bound to the main looper, so the delayed CacheUpdateTask post always runs on the UI
        // thread, whatever thread a load callback arrives on.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    private void notifyIfBothLoaded() {
        boolean dataLoaded = dataManager.isLoaded();
        boolean photosLoaded = photoPresenter.isAllLoaded();
        // Both flags are read again on every call, so a callback from one loader does nothing
        // until the other has finished as well.
        if (dataLoaded && photosLoaded) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new CacheUpdateTask().post();
                }
            }, 50);
        }
    }

    @Override
    public boolean isFinishing() {
        return host.isFinishing();
    }

    public void startLoading() {
        // Posted on every call, before any load starts, even when both loaders are already done.
        new DataStartEvent().post();
        boolean dataLoaded = dataManager.isLoaded();
        boolean photosLoaded = photoPresenter.isAllLoaded();
        if (!dataLoaded) {
            dataManager.load();
        }
        if (!photosLoaded) {
            photoPresenter.startAll();
        }
        // Needed when both were already loaded: no load starts then, so no listener may fire, and
        // this call posts the CacheUpdateTask.
        notifyIfBothLoaded();
    }

    public void onPhotoLoaded(AddPhotoEvent event) {
        photoPresenter.onPhotoLoad(event);
    }

    public void onPhotoRemoved(RemovePhotoEvent event) {
        photoPresenter.onPhotoRemove(event);
    }
}
