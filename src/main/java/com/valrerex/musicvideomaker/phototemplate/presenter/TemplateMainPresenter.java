/*
 * Waits for two loaders, a resource loader and an edit preload presenter, and posts a cache update
 * once both report ready. Each loader's completion callback re-runs the same readiness check, so
 * whichever finishes last triggers the update. start posts a data start event and loads only the
 * parts not yet loaded.
 */
package com.valrerex.musicvideomaker.phototemplate.presenter;

import android.os.Handler;
import android.os.Looper;

import data.DataStartEvent;
import photoedit.PhotoChangedEvent;
import template.editor.ActivityFinishCheck;
import template.editor.DismissCheck;
import app.photoedit.ResourceLoader;
import app.photoedit.ResourceLoader.LoadListener;
import data.CacheUpdateTask;

public class TemplateMainPresenter implements DismissCheck
{

    private Handler handler;
    private ActivityFinishCheck view;

    /**
     * Both loaders share the single readiness check, so neither one can trigger the cache update
     * alone.
     */
    private ResourceLoader photoLoader;
    private EditPreloadPresenter templateLoader;

    private LoadListener loadListener = new LoadListener()
    {
        @Override
        public void onLoaded()
        {
            checkReadyAndProceed();
        }
    };

    private EditPreloadPresenter.ReadyListener sizeListener = new EditPreloadPresenter.ReadyListener()
    {

        @Override
        public void onReady()
        {
            checkReadyAndProceed();
        }
    };

    public TemplateMainPresenter(ActivityFinishCheck activityFinishCheck)
    {
        view = activityFinishCheck;

        photoLoader = new ResourceLoader();
        photoLoader.setListener(loadListener);

        // Passing this lets the preload presenter ask canDismiss, which is true only while the
        // activity is finishing.
        templateLoader = new EditPreloadPresenter(this);
        templateLoader.setReadyListener(sizeListener);

        handler = new Handler(Looper.getMainLooper());
    }

    private void checkReadyAndProceed()
    {
        boolean loaded1 = photoLoader.isLoaded();
        boolean loaded2 = templateLoader.isAllReady();

        if (loaded1 && loaded2)
        {
            // The cache update is posted on the main looper 50 ms after both loaders report ready.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    new CacheUpdateTask().post();
                }
            }, 50);
        }
    }

    @Override
    public boolean canDismiss()
    {
        return view.isFinishing();
    }

    public void start()
    {
        new DataStartEvent().post();

        boolean loaded1 = photoLoader.isLoaded();
        boolean loaded2 = templateLoader.isAllReady();

        if (!loaded1)
            photoLoader.load();

        if (!loaded2)
            templateLoader.loadAll();

        // Checked right away as well, so if both parts were already loaded the update is posted
        // without waiting for a callback.
        checkReadyAndProceed();
    }

    public void applyEditAction(PhotoChangedEvent event)
    {
        templateLoader.onPhotoSelected(event);
    }

}
