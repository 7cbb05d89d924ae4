/*
 * Runs two loaders, the app.photoedit ResourceLoader for data and the app.preview ResourceLoader
 * for resources, and sends both completion callbacks into proceedWhenReady. That method reads each
 * loader's state directly, so the order in which they finish does not matter. The presenter passes
 * itself to the resource loader as its FinishCheck, which forwards to the editor.
 */
package app.preview;

import android.os.Handler;
import android.os.Looper;

import editor.FinishCheck;
import data.CacheUpdateTask;
import data.DataStartEvent;

// 协调数据加载与资源预加载，两者都完成后延迟执行后续任务
// 资源加载逻辑已委托给 app.preview.ResourceLoader
public class LoadingPresenter implements FinishCheck {

    private FinishCheck host;
    private app.photoedit.ResourceLoader dataLoader;
    private ResourceLoader resourceLoader;
    private Handler handler;

    // 数据加载回调
    private app.photoedit.ResourceLoader.LoadListener dataReadyListener = new app.photoedit.ResourceLoader.LoadListener() {
        @Override
        public void onLoaded() {
            proceedWhenReady();
        }
    };

    // 资源加载回调
    private ResourceLoader.LoadCallback resourceReadyListener = new ResourceLoader.LoadCallback() {
        @Override
        public void onLoaded() {
            proceedWhenReady();
        }
    };

    public LoadingPresenter(FinishCheck host) {
        this.host = host;
        this.dataLoader = new app.photoedit.ResourceLoader();
        dataLoader.setListener(dataReadyListener);

        this.resourceLoader = new ResourceLoader(this);
        resourceLoader.setFinishListener(resourceReadyListener);

        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each call that finds both ready posts its own CacheUpdateTask 500 ms later.
     */
    private void proceedWhenReady() {
        boolean dataReady = dataLoader.isLoaded();
        boolean resourcesReady = resourceLoader.isAllLoaded();
        if (dataReady && resourcesReady) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new CacheUpdateTask().post();
                }
            }, 500L);
        }
    }

    @Override
    public boolean isFinishing() {
        return host.isFinishing();
    }

    public void start() {
        new DataStartEvent().post();
        boolean dataReady = dataLoader.isLoaded();
        boolean resourcesReady = resourceLoader.isAllLoaded();
        // Starts only the loaders that are not yet loaded, then checks once itself, so an
        // already-loaded pair still proceeds without any callback.
        if (!dataReady) {
            dataLoader.load();
        }
        if (!resourcesReady) {
            resourceLoader.loadAll();
        }
        proceedWhenReady();
    }

    public void openPrimaryFlow() {
        resourceLoader.openCreateFlow();
    }

    public void openSecondaryFlow() {
        resourceLoader.openPreviewFlow();
    }
}
