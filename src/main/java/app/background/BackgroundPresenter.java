/*
 * Drives the background editing screen. It loads the background, color and gradient lists through
 * three list tasks. Their listeners store the results: backgrounds go into the shared EditState,
 * and colors and gradients go into fields. It opens and closes four reveal-animated panels and
 * turns option clicks into posted page objects. revealX and revealY hold the touch point of the
 * panel currently shown and are shared by every show and hide method, so a hide only animates
 * after a show has set them. A background download goes through FileDownloadTask, then unzip, then
 * a success or failure handler that updates the Background and the view. Picking a gallery image
 * or changing the blur radius writes a new Blur into EditState and posts a BlurBackgroundTask.
 */
package app.background;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Blur;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import animation.AnimationUtil;
import app.background2.BackgroundListTask;
import app.background2.ColorListTask;
import app.background2.GradientListTask;
import app.background2.TextureLoader;
import background.BlurBackgroundTask;
import backgroundevents.BlurPage;
import backgroundevents.BlurPanelEvent;
import backgroundevents.ColorPage;
import backgroundevents.ColorPanelEvent;
import backgroundevents.GifBackgroundTask;
import backgroundevents.GradientPage;
import backgroundevents.GradientPanelEvent;
import backgroundevents.TexturePage;
import app.photoloader.FileDownloadTask;
import app.storage.StorePaths;
import app.task.AsyncTaskWrapper;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import background.BackgroundView;
import cache.EditState;
import cache.EffectCache;
import galbelia.BackgroundPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BackgroundPresenter {

    private BackgroundView view;
    private ColorListTask colorLoader;
    private GradientListTask gradientLoader;
    private BackgroundListTask backgroundLoader;
    /**
     * Bound to the main looper so the delayed cleanup and view update after a successful unzip run
     * on the main thread.
     */
    private Handler mainHandler;

    /**
     * Holds only the latest download; it is set back to null on cancel, failure and success, so
     * cancelDownload never cancels a finished task.
     */
    private FileDownloadTask downloadTask;
    /**
     * -1 in either coordinate means no panel is revealed, and every hide method is then a no-op.
     */
    private int revealX = -1;
    private int revealY = -1;
    /**
     * Stays null until colorCallback fires, so opening the color panel before the first load hands
     * null to the view.
     */
    private List<Color> colors;
    /**
     * Rebuilt from EditState by loadPhotos and prepended to by onActivityResult when a gallery
     * image is picked.
     */
    private List<Photo> selectedPhotos;
    private List<Gradient> gradients;

    /**
     * Stores the list in EditState before refreshing, because refreshSelection reads the list back
     * from EditState rather than from this argument.
     */
    private AsyncTaskWrapper.Listener<List<Background>> backgroundCallback = new AsyncTaskWrapper.Listener<List<Background>>() {
        @Override
        public void onResult(List<Background> backgrounds) {
            EditState.getInstance().setBackgrounds(backgrounds);
            refreshSelection();
        }
    };

    private AsyncTaskWrapper.Listener<List<Color>> colorCallback = new AsyncTaskWrapper.Listener<List<Color>>() {
        @Override
        public void onResult(List<Color> result) {
            colors = result;
        }
    };

    private AsyncTaskWrapper.Listener<List<Gradient>> gradientCallback = new AsyncTaskWrapper.Listener<List<Gradient>>() {
        @Override
        public void onResult(List<Gradient> result) {
            gradients = result;
        }
    };

    /**
     * Listeners are attached here before any execute, so no result is missed; the loaders
     * themselves only start from refreshAll, refreshBackgrounds or reloadBackgrounds.
     */
    public BackgroundPresenter(BackgroundView view) {
        this.view = view;
        backgroundLoader = new BackgroundListTask();
        backgroundLoader.setListener(backgroundCallback);
        colorLoader = new ColorListTask();
        colorLoader.setListener(colorCallback);
        gradientLoader = new GradientListTask();
        gradientLoader.setListener(gradientCallback);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Panels pair with views as blur to preview view, color to content view, gradient to empty
     * view and texture to toolbar view, so each hide must use the same view its show revealed.
     */
    public void hideGradientPanel() {
        if (revealX != -1 && revealY != -1) {
            AnimationUtil.hide(view.getEmptyView(), revealX, revealY, 300);
            // Resetting the coordinates makes a second hide call do nothing.
            revealX = -1;
            revealY = -1;
        }
    }

    public void hideTexturePanel() {
        if (revealX != -1 && revealY != -1) {
            AnimationUtil.hide(view.getToolbarView(), revealX, revealY, 300);
            revealX = -1;
            revealY = -1;
        }
    }

    public void showBlurPanel(BlurPanelEvent event) {
        view.setPhotos(selectedPhotos);
        revealX = event.getX();
        revealY = event.getY();
        AnimationUtil.show(view.getPreviewView(), revealX, revealY, 300);
    }

    public void showColorPanel(ColorPanelEvent event) {
        view.selectBackground(event.getBackground());
        view.setColors(colors);
        revealX = event.getX();
        revealY = event.getY();
        AnimationUtil.show(view.getContentView(), revealX, revealY, 300);
    }

    public void showGradientPanel(GradientPanelEvent event) {
        view.showBackground(event.getBackground());
        view.setGradients(gradients);
        revealX = event.getX();
        revealY = event.getY();
        AnimationUtil.show(view.getEmptyView(), revealX, revealY, 300);
    }

    /**
     * Textures are computed synchronously from the event's background, unlike colors and
     * gradients, which come from earlier loads.
     */
    public void showTexturePanel(GifBackgroundTask event) {
        view.applyBackground(event.getBackground());
        view.setTextures(new TextureLoader().getTextures(event.getBackground()));
        revealX = event.getX();
        revealY = event.getY();
        AnimationUtil.show(view.getToolbarView(), revealX, revealY, 300);
    }

    public void refreshBackgrounds() {
        runBackgroundLoader();
    }

    /**
     * The int parameter shadows the view field and is matched against layout ids; an id not listed
     * is ignored.
     */
    public void onOptionSelected(int view) {
        switch (view) {
            case R.id.select_layout:
                pickImage();
                return;
            case R.id.background_confirm_view:
                openBackgroundPage();
                return;
            case R.id.texture_confirm_view:
                openTexturePage();
                return;
            case R.id.gradient_confirm_view:
                openGradientPage();
                return;
            case R.id.color_confirm_view:
                openColorPage();
                return;
            case R.id.blur_confirm_view:
                openBlurPage();
                return;
        }
    }

    public void downloadBackground(final Background background) {
        if (background == null) {
            return;
        }
        // Offline, the background gets the same reset as a failed download (empty dir, status 1)
        // and no task is started.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            background.setDir("");
            background.setStatus(1);
            view.hideLoading();
            return;
        }
        // Any earlier download is cancelled first, so at most one download is in flight.
        cancelDownload();
        String url = background.getDownloadUrl();
        // Only backgrounds whose from value is 1 are downloaded; any other value throws a
        // RuntimeException.
        if (background.getFrom() == 1) {
            // The zip is saved into the background's own folder, and unzipBackground later
            // extracts into that same parent folder.
            final String path = StorePaths.backgroundFilePath(background.getName(), "background.zip");
            downloadTask = new FileDownloadTask(url, path, new FileDownloadTask.DownloadCallback() {
                @Override
                public void onSuccess(String file) {
                    unzipBackground(background, file);
                }

                @Override
                public void onFailure() {
                    onDownloadFailed(background);
                }
            });
            downloadTask.start();
        } else {
            throw new RuntimeException();
        }
    }

    public void cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * refreshSelection first pushes the backgrounds EditState already has, then photos are
     * rebuilt; the gradient and color loaders start only if they are not already running.
     */
    public void refreshAll() {
        refreshSelection();
        loadPhotos();
        runGradientLoader();
        runColorLoader();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 matches the one pickImage sends; cancelled picks and empty results are
        // ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The picked photo uses the current time as id and a random UUID as key.
            Photo photo = new Photo(System.currentTimeMillis(), "", "", uri.toString(), UUID.randomUUID().toString());
            photo.setSelected(true);

            // The new photo is put first and is the only one left selected.
            if (selectedPhotos == null) {
                selectedPhotos = new ArrayList<Photo>();
            } else {
                for (Photo p: selectedPhotos) {
                    p.setSelected(false);
                }
            }
            selectedPhotos.add(0, photo);
            view.setPhotos(selectedPhotos);

            // The new blur keeps the previous sampling, or 2 when none exists. For example, a
            // previous sampling of 5 gives a blur with the picked path and sampling 5.
            Blur blur = new Blur();
            blur.setPath(photo.getPath());
            if (EditState.getInstance().getBlur() != null) {
                blur.setSampling(EditState.getInstance().getBlur().getSampling());
            } else {
                blur.setSampling(2);
            }
            EditState.getInstance().setBlur(blur);
            new BlurBackgroundTask().post();
        }
    }

    /**
     * Panels are checked in the order preview, content, empty, toolbar. The first visible one gets
     * its page posted and the press is consumed; false lets the caller handle back.
     */
    public boolean onBackPressed() {
        if (view.getPreviewView().getVisibility() == View.VISIBLE) {
            openBlurPage();
            return true;
        }
        if (view.getContentView().getVisibility() == View.VISIBLE) {
            openColorPage();
            return true;
        }
        if (view.getEmptyView().getVisibility() == View.VISIBLE) {
            openGradientPage();
            return true;
        }
        if (view.getToolbarView().getVisibility() == View.VISIBLE) {
            openTexturePage();
            return true;
        }
        return false;
    }

    /**
     * Only the path is copied from the previous blur, and the radius becomes the sampling. With no
     * previous blur, the path is left unset.
     */
    public void applyBlurRadius(int radius) {
        Blur blur = new Blur();
        Blur previous = EditState.getInstance().getBlur();
        if (previous != null) {
            blur.setPath(previous.getPath());
        }
        blur.setSampling(radius);
        EditState.getInstance().setBlur(blur);

        new BlurBackgroundTask().post();
    }

    public void onDestroy() {
        cancelDownload();
    }

    public void reloadBackgrounds() {
        runBackgroundLoader();
    }

    public void hideBlurPanel() {
        if (revealX != -1 && revealY != -1) {
            AnimationUtil.hide(view.getPreviewView(), revealX, revealY, 300);
            revealX = -1;
            revealY = -1;
        }
    }

    public void hideColorPanel() {
        if (revealX != -1 && revealY != -1) {
            AnimationUtil.hide(view.getContentView(), revealX, revealY, 300);
            revealX = -1;
            revealY = -1;
        }
    }

    /**
     * The pick starts from the view's fragment with request code 1001, which onActivityResult
     * checks for.
     */
    private void pickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        view.getFragment().startActivityForResult(intent, 1001);
    }

    private void openTexturePage() {
        TexturePage page = new TexturePage();
        page.post();
    }

    private void refreshSelection() {
        view.setBackgrounds(EditState.getInstance().getBackgrounds());
    }

    /**
     * A missing downloaded file counts as a failure. The archive is extracted next to itself, and
     * onStart and onProgress are ignored.
     */
    private void unzipBackground(final Background background, String file) {
        final File cache = new File(file);
        if (cache.exists()) {
            final String path = cache.getParentFile().getAbsolutePath();
            ZipManager.unzip(file, path, new IZipCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        onDownloadSucceeded(background, cache, path);
                    } else {
                        onDownloadFailed(background);
                    }
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        } else {
            onDownloadFailed(background);
        }
    }

    /**
     * Returns without doing anything while an earlier run is unfinished, so repeated refreshes do
     * not start overlapping loads.
     */
    private void runBackgroundLoader() {
        if (!backgroundLoader.isFinished()) {
            return;
        }
        backgroundLoader.execute();
    }

    /**
     * Rebuilds selectedPhotos from EditState. Every photo whose path equals the current blur path
     * is selected and the rest are cleared; null photos are skipped.
     */
    private void loadPhotos() {
        selectedPhotos = new ArrayList<>();
        List<Photo> photos = EditState.getInstance().getPhotos();
        boolean selected = false;
        if (photos != null && photos.size() > 0) {
            int count = photos.size();
            // When the EffectCache position is 4, a placeholder with id Long.MAX_VALUE and a
            // random key goes first and the last EditState photo is left out. For example, 5
            // photos give the placeholder plus the first 4.
            if (EffectCache.getInstance().getPosition() == 4) {
                Photo copy = new Photo();
                copy.setId(Long.MAX_VALUE);
                copy.setKey(UUID.randomUUID().toString());
                selectedPhotos.add(copy);
                count = count - 1;
            }

            Blur blur = EditState.getInstance().getBlur();
            String path = "";
            // Without a blur the path stays empty, so no photo matches and the fallback below
            // selects the first entry.
            if (blur != null) {
                path = blur.getPath();
            }
            for (int i = 0; i < count; i++) {
                Photo photo = photos.get(i);
                if (photo != null) {
                    if (!TextUtils.isEmpty(path) && path.equals(photo.getPath())) {
                        selected = true;
                        photo.setSelected(true);
                    } else {
                        photo.setSelected(false);
                    }
                    selectedPhotos.add(photo);
                }
            }
        }
        // Nothing matched the current blur source: select the first photo
        if (selectedPhotos.size() > 0 && !selected) {
            selectedPhotos.get(0).setSelected(true);
        }
    }

    private void runColorLoader() {
        if (!colorLoader.isFinished()) {
            return;
        }
        colorLoader.execute();
    }

    private void runGradientLoader() {
        if (!gradientLoader.isFinished()) {
            return;
        }
        gradientLoader.execute();
    }

    private void openBackgroundPage() {
        BackgroundPage page = new BackgroundPage();
        page.post();
    }

    /**
     * Shares its reset with the offline branch of downloadBackground: it clears the task, empties
     * the dir, sets status 1 and hides loading.
     */
    private void onDownloadFailed(Background background) {
        Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        downloadTask = null;
        background.setDir("");
        background.setStatus(1);
        view.hideLoading();
    }

    /**
     * The dir and status 2 are set immediately, while zip deletion and the view update wait 100 ms
     * on the main handler.
     */
    private void onDownloadSucceeded(final Background background, final File file, String path) {
        downloadTask = null;
        background.setDir(path);
        background.setStatus(2);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A failed delete is reported rather than thrown, so the view update below still
                // runs.
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                }
                // The view is updated only while the panel is still attached.
                if (view.hasBackground()) {
                    view.setBackground(background);
                }
            }
        }, 100);

    }

    private void openBlurPage() {
        BlurPage page = new BlurPage();
        page.post();
    }

    private void openColorPage() {
        ColorPage page = new ColorPage();
        page.post();
    }

    private void openGradientPage() {
        GradientPage page = new GradientPage();
        page.post();
    }
}
