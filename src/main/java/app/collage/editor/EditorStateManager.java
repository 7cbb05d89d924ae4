/*
 * Waits for a ResourceLoader and a PhotoEditPresenter to both report loaded, then posts a
 * CacheUpdateTask 50 ms later. prepareControllers posts DataStartEvent, starts whichever loader is
 * not yet loaded and then checks readiness itself. That direct check covers the case where both
 * were loaded beforehand, and each loader's callback repeats the check. Photo add, remove and
 * replace events pass straight to the presenter.
 */
package app.collage.editor;

import android.os.Handler;
import android.os.Looper;

import photoedit.PhotoChangedEvent;

import app.editor2.Confirmable;
import app.editor2.EditorView;

import data.CacheUpdateTask;
import data.DataStartEvent;

import app.photoedit.EditorInitializer;
import app.photoedit.ResourceLoader;

import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

/**
 * Serves as the presenter's EditorView. isFinishing delegates to the host's Confirmable.isReady.
 */
public class EditorStateManager implements EditorView {

    private Confirmable host;
    private ResourceLoader playbackController;
    private PhotoEditPresenter panelController;
    private Handler handler;

    private ResourceLoader.LoadListener playbackListener
            = new ResourceLoader.LoadListener() {
        @Override
        public void onLoaded() {
            onControllersReady();
        }
    };

    private EditorInitializer.InitListener timelineListener
            = new EditorInitializer.InitListener() {
        @Override
        public void onComplete() {
            onControllersReady();
        }
    };

    public EditorStateManager(Confirmable confirmable) {
        host = confirmable;
        playbackController = new ResourceLoader();
        playbackController.setListener(playbackListener);
        panelController = new PhotoEditPresenter(this);
        panelController.setListener(timelineListener);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns while either loader is still loading. It can be reached from both callbacks and from
     * prepareControllers, and each call that finds both loaded posts its own CacheUpdateTask.
     */
    private void onControllersReady() {
        boolean playbackReady = playbackController.isLoaded();
        boolean timelineReady = panelController.isAllLoaded();
        boolean allReady = playbackReady && timelineReady;

        if (!allReady) return;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new CacheUpdateTask().post();
            }
        }, 50);
    }

    @Override
    public boolean isFinishing() {
        return host.isReady();
    }

    public void prepareControllers() {
        new DataStartEvent().post();

        boolean playbackReady = playbackController.isLoaded();
        boolean timelineReady = panelController.isAllLoaded();

        // Only loaders not yet loaded are started, so a repeated prepare does not reload finished
        // work.
        if (!playbackReady) {
            playbackController.load();
        }
        if (!timelineReady) {
            panelController.startAll();
        }

        onControllersReady();
    }

    public void onPhotoAdded(AddPhotoEvent event) {
        panelController.onPhotoAdded(event);
    }

    public void onPhotoRemoved(RemovePhotoEvent event) {
        panelController.onPhotoRemoved(event);
    }

    /**
     * A layout change is forwarded to the presenter as a photo replacement.
     */
    public void onLayoutChanged(PhotoChangedEvent event) {
        panelController.onPhotoReplaced(event);
    }
}
