package app.collage.editor;

import android.graphics.Bitmap;

import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import display.DisplayInfo;
import editor.EditorData;
import image.PhotoBitmapTask;
import layoutchange.LayoutChangedTask;
import layouts.LayoutLoadTask;
import photolist.PhotoListChangedEvent;
import photopick.PhotoAddEvent;
import photopick.PhotoRemoveEvent;
import photoreplace.PhotoReplaceEvent;
import photoreplace.PhotoReplacedEvent;
import presenter.BasePresenter;
import ratios.RatioLoadTask;
import task.BaseTask;
import app.editor2.EditorView;

/**
 * Loads layouts, ratios and photo bitmaps into the shared EditorData. Every async result is
 * dropped once the editor view is finishing.
 */
public class PhotoEditPresenter extends BasePresenter {
    private BaseTask.Callback<List<Layout>> layoutCallback = new BaseTask.Callback<List<Layout>>() {
        @Override
        public void onResult(List<Layout> list) {
            // A finishing view gets neither the data nor onTaskFinished. The list is stored as
            // delivered, even if empty.
            if (!PhotoEditPresenter.this.isViewDestroyed()) {
                EditorData.getInstance().setLayouts(list);
                PhotoEditPresenter.this.onTaskFinished();
            }
        }
    };
    private BaseTask.Callback<List<Ratio>> ratioCallback = new BaseTask.Callback<List<Ratio>>() {
        @Override
        public void onResult(List<Ratio> list) {
            if (!PhotoEditPresenter.this.isViewDestroyed()) {
                EditorData.getInstance().setRatios(list);
                PhotoEditPresenter.this.onTaskFinished();
            }
        }
    };
    private EditorView editorView;
    private LayoutLoadTask layoutTask;
    private RatioLoadTask ratioTask;

    public PhotoEditPresenter(EditorView editorView) {
        this.editorView = editorView;
        layoutTask = new LayoutLoadTask();
        layoutTask.setCallback(layoutCallback);
        ratioTask = new RatioLoadTask();
        ratioTask.setCallback(ratioCallback);
    }

    /**
     * Decodes the photo at the display's width and height. A null bitmap is dropped silently, so
     * no list-change event is posted.
     */
    private void loadAddedPhoto(Photo photo) {
        int width = DisplayInfo.getInstance().getWidth();
        int height = DisplayInfo.getInstance().getHeight();
        BaseTask<Object, Bitmap> bitmapTask = new PhotoBitmapTask();
        bitmapTask.setCallback(new BaseTask.Callback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (!PhotoEditPresenter.this.isViewDestroyed() && bitmap != null) {
                    EditorData.getInstance().addBitmap(bitmap);
                    new PhotoListChangedEvent().post();
                }
            }
        });
        bitmapTask.execute(photo, width, height);
    }

    private void loadReplacedPhoto(Photo photo) {
        int width = DisplayInfo.getInstance().getWidth();
        int height = DisplayInfo.getInstance().getHeight();
        BaseTask<Object, Bitmap> bitmapTask = new PhotoBitmapTask();
        bitmapTask.setCallback(new BaseTask.Callback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (!PhotoEditPresenter.this.isViewDestroyed() && bitmap != null) {
                    // The position is read when the bitmap arrives, not when the replace was
                    // requested. If the selection changes meanwhile, a different slot gets
                    // replaced.
                    int position = EditorData.getInstance().getSelectedPosition();
                    EditorData.getInstance().replaceBitmap(position, bitmap);
                    new PhotoReplacedEvent().post();
                }
            }
        });
        bitmapTask.execute(photo, width, height);
    }

    private void resetSpacing() {
        // Each start() resets spacing to 10 and corner radius to 0.
        EditorData.getInstance().setSpacing(10);
    }

    private void resetCornerRadius() {
        EditorData.getInstance().setCornerRadius(0);
    }

    private void loadLayouts() {
        // The shared task is reused. A load already in flight is not started a second time.
        if (!layoutTask.isIdle()) {
            return;
        }
        layoutTask.execute(new Void[0]);
    }

    /**
     * A fresh task is used each time, so this can run alongside the initial load or another
     * reload. An empty or null result keeps the current layouts, and a LayoutChangedTask starts
     * only when new layouts are stored.
     */
    private void reloadLayouts() {
        BaseTask<Void, List<Layout>> task = new LayoutLoadTask();
        task.setCallback(new BaseTask.Callback<List<Layout>>() {
            @Override
            public void onResult(List<Layout> list) {
                if (!PhotoEditPresenter.this.isViewDestroyed() && list != null && list.size() > 0) {
                    EditorData.getInstance().setLayouts(list);
                    new LayoutChangedTask().start();
                }
            }
        });
        task.execute(new Void[0]);
    }

    private void loadRatios() {
        if (!ratioTask.isIdle()) {
            return;
        }
        ratioTask.execute(new Void[0]);
    }

    @Override
    protected boolean isViewDestroyed() {
        return editorView.isFinishing();
    }

    // Ready only once both layouts and ratios are loaded
    @Override
    protected boolean isLoaded() {
        return super.isLoaded() && EditorData.getInstance().hasLayouts() && EditorData.getInstance().hasRatios();
    }

    @Override
    public void start() {
        super.start();
        loadLayouts();
        loadRatios();
        resetSpacing();
        resetCornerRadius();
    }

    public void onPhotoAdded(PhotoAddEvent event) {
        Photo photo = event.getPhoto();
        if (photo != null) {
            showLoading();
            loadAddedPhoto(photo);
            // The layout reload runs in parallel with the bitmap decode. The layouts may arrive
            // before the new bitmap does.
            reloadLayouts();
        }
    }

    public void onPhotoRemoved(PhotoRemoveEvent event) {
        Photo photo = event.getPhoto();
        if (photo != null) {
            int index = EditorData.getInstance().indexOfPhoto(photo);
            if (index > -1) {
                // Bitmaps and photos are removed at the same index, which assumes the two lists
                // stay in parallel order. Nothing changes when the photo is not found.
                EditorData.getInstance().removeBitmap(index);
                EditorData.getInstance().removePhoto(index);
                reloadLayouts();
                new PhotoListChangedEvent().post();
            }
        }
    }

    public void onPhotoReplaced(PhotoReplaceEvent event) {
        Photo photo = event.getPhoto();
        if (photo != null) {
            showLoading();
            loadReplacedPhoto(photo);
        }
    }
}
