/*
 * Starts five async loads (transitions, backgrounds, frames, sticker categories, music) and stores
 * each result in the EditState singleton, whose loaded flags are what isAllLoaded checks. Each
 * result listener ignores its result while the host is finishing. Otherwise it stores the result
 * and calls checkAndNotify, which calls finishListener only once all five flags are set. Music may
 * instead be restored from JSON saved in AppPreferences when its file still exists. The two flow
 * openers refresh EditState's photo list before posting their events.
 */
package app.preview;

import android.text.TextUtils;

import app.background2.BackgroundListTask;
import app.frame.FrameLoadTask;
import app.misc.CreateFlowEvent;
import app.misc.PreviewFlowEvent;
import app.task.AsyncTaskWrapper;
import app.util.AppPreferences;
import cache.EditState;
import musictask.MusicLoader;
import com.createchance.imageeditor.utils.CommonException;
import com.google.gson.Gson;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.photomodule.transition.bean.Transition;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import editor.FinishCheck;
import velrevex.CategoryListTask;
import transition.TransitionLoadTask;
import selection.SelectedPhotos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 预加载转场、背景、音乐、贴纸、相框资源
public class ResourceLoader {

    public interface LoadCallback {
        void onLoaded();
    }

    /**
     * Asked before any result is stored; LoadingPresenter passes itself here.
     */
    private FinishCheck host;
    private TransitionLoadTask transitionTask;
    private BackgroundListTask backgroundTask;
    private CategoryListTask velreVex;
    /**
     * Loads the sticker categories; its results go to stickerListener.
     */
    private FrameLoadTask frameTask;
    private MusicLoader musicTask;
    private LoadCallback finishListener;

    public ResourceLoader(FinishCheck host) {
        this.host = host;

        transitionTask = new TransitionLoadTask();
        transitionTask.setListener(transitionListener);

        backgroundTask = new BackgroundListTask();
        backgroundTask.setListener(backgroundListener);

        frameTask = new FrameLoadTask();
        frameTask.setListener(frameListener);

        velreVex = new CategoryListTask();
        velreVex.setListener(stickerListener);

        musicTask = new MusicLoader();
        musicTask.setListener(musicListener);
    }

    // region 异步加载启动

    private void startBackgroundLoad() {
        // Each start method runs its task only when isFinished() is true, so a second loadAll
        // while a task is running does not start that task again.
        if (!backgroundTask.isFinished()) return;
        backgroundTask.execute(new Void[0]);
    }

    private void startFrameLoad() {
        if (!frameTask.isFinished()) return;
        frameTask.execute(new Void[0]);
    }

    private void startStickerLoad() {
        if (!velreVex.isFinished()) return;
        velreVex.execute(new Void[0]);
    }

    private void startTransitionLoad() {
        if (!transitionTask.isFinished()) return;
        transitionTask.execute(new Void[0]);
    }

    private void startMusicLoad() {
        if (!musicTask.isFinished()) return;
        musicTask.execute(new Void[0]);
    }

    // endregion

    protected void checkAndNotify() {
        // Notifies on every call that finds all five loaded, not only the first.
        if (isAllLoaded()) {
            notifyLoaded();
        }
    }

    public boolean isAllLoaded() {
        return EditState.getInstance().isTransitionsLoaded() &&
                EditState.getInstance().isBackgroundsLoaded() &&
                EditState.getInstance().isFramesLoaded() &&
                EditState.getInstance().isStickerCategoriesLoaded() &&
                EditState.getInstance().isMusicLoaded();
    }

    public void loadAll() {
        // Resets EditState first, then re-adds the photos and starts four tasks. Music goes
        // through loadSavedMusic, which can complete at once without its task.
        EditState.getInstance().reset();
        loadSelectedPhotos();
        startTransitionLoad();
        startBackgroundLoad();
        startFrameLoad();
        startStickerLoad();
        loadSavedMusic();
    }

    private void loadSavedMusic() {
        // Falls back to the music task when saved storage is off, the JSON is empty, Gson returns
        // null, or the saved file no longer exists. A restored track calls checkAndNotify
        // directly.
        if (AppPreferences.getInstance().isMusicStorage()) {
            String musicJson = AppPreferences.getInstance().getMusic();
            if (!TextUtils.isEmpty(musicJson)) {
                Music music = new Gson().fromJson(musicJson, Music.class);
                if (music != null && new File(music.getPath()).exists()) {
                    EditState.getInstance().setMusic(music);
                    checkAndNotify();
                } else {
                    startMusicLoad();
                }
            } else {
                startMusicLoad();
            }
        } else {
            startMusicLoad();
        }
    }

    private void loadSelectedPhotos() {
        List<Photo> photoList = new ArrayList();
        try {
            // ArrayList.addAll throws on a null list; that and any other failure go to
            // CommonException.crash.
            photoList.addAll(SelectedPhotos.getInstance().getPhotos());
        } catch (Exception e) {
            CommonException.crash(e);
        }
        // The first photo is appended again at the end, e.g. [A, B, C] becomes [A, B, C, A]. An
        // empty selection leaves EditState's photos unchanged.
        if (photoList.size() > 0) {
            photoList.add(photoList.get(0));
            EditState.getInstance().setPhotos(photoList);
        }
    }

    /**
     * Refreshes EditState's photos before posting, so the event follows the current selection.
     */
    public void openCreateFlow() {
        loadSelectedPhotos();
        new CreateFlowEvent().post();
    }

    public void openPreviewFlow() {
        loadSelectedPhotos();
        new PreviewFlowEvent().post();
    }

    public void setFinishListener(LoadCallback l) {
        this.finishListener = l;
    }

    private void notifyLoaded() {
        // Does nothing until setFinishListener has been called.
        if (finishListener != null) {
            finishListener.onLoaded();
        }
    }

    private AsyncTaskWrapper.Listener<List<Transition>> transitionListener = new AsyncTaskWrapper.Listener<List<Transition>>() {
        @Override
        public void onResult(List<Transition> transitions) {
            // A result that arrives while the host is finishing is neither stored nor reported.
            if (host.isFinishing()) return;
            EditState.getInstance().setTransitions(transitions);
            checkAndNotify();
        }
    };

    private AsyncTaskWrapper.Listener<List<Background>> backgroundListener = new AsyncTaskWrapper.Listener<List<Background>>() {
        @Override
        public void onResult(List<Background> backgrounds) {
            if (host.isFinishing()) return;
            EditState.getInstance().setBackgrounds(backgrounds);
            checkAndNotify();
        }
    };

    private AsyncTaskWrapper.Listener<List<Frame>> frameListener = new AsyncTaskWrapper.Listener<List<Frame>>() {
        @Override
        public void onResult(List<Frame> frames) {
            if (host.isFinishing()) return;
            EditState.getInstance().setFrames(frames);
            checkAndNotify();
        }
    };

    private AsyncTaskWrapper.Listener<List<StickerCategory>> stickerListener = new AsyncTaskWrapper.Listener<List<StickerCategory>>() {
        @Override
        public void onResult(List<StickerCategory> stickerCategories) {
            if (host.isFinishing()) return;
            EditState.getInstance().setStickerCategories(stickerCategories);
            checkAndNotify();
        }
    };

    private AsyncTaskWrapper.Listener<Music> musicListener = new AsyncTaskWrapper.Listener<Music>() {
        @Override
        public void onResult(Music music) {
            if (host.isFinishing()) return;
            // Music from the task goes into the same EditState slot as a restored saved track.
            EditState.getInstance().setMusic(music);
            checkAndNotify();
        }
    };
}
