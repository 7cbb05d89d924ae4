/*
 * Runs four background loads and raises one ready callback once all four have reported: a task
 * whose string result is ignored, the template's cover bitmap, adjust presets and sticker
 * categories. Each callback first asks the host whether it can be dismissed. While it cannot, the
 * callback stores its result in the EditState singleton, sets its flag, and calls notifyIfReady to
 * check all four flags. loadAll reads the template from EditState, so the slot lists and the
 * bitmap size follow whatever template is set at that moment. Separately, a photo chosen later is
 * decoded at screen size and written into the slot that was current when the decode began.
 */
package com.valrerex.musicvideomaker.phototemplate.presenter;

import android.graphics.Bitmap;

import app.task.AsyncTaskWrapper;
import app.util.ScreenUtils;
import photoload.PhotoLoadTask;
import cache.EditState;
import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.phototemplate.bean.Item;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import adjustload.AdjustLoadTask;
import photoedit.PhotoChangedEvent;
import photoedit.PhotoUpdateTask;
import bitmap.BitmapLoadTask;
import velrevex.CategoryListTask;
import templateload.TemplateLoadTask;
import template.editor.DismissCheck;

import java.util.ArrayList;
import java.util.List;

public class EditPreloadPresenter {

    public interface ReadyListener {
        void onReady();
    }

    /**
     * Asked before every stored result. Once canDismiss returns true, the callbacks leave
     * EditState and the flags unchanged.
     */
    private DismissCheck host;
    private ReadyListener readyListener;

    private PhotoLoadTask textLoader;
    private TemplateLoadTask templateLoader;
    private AdjustLoadTask adjustLoader;
    private CategoryListTask stickerLoader;

    /**
     * There is one flag per load. They are set only from the callbacks and nothing here clears
     * them, so a second loadAll does not reset readiness.
     */
    private boolean textReady;
    private boolean bitmapReady;
    private boolean adjustReady;
    private boolean stickerReady;

    /**
     * A cancellation counts as done just like a result, so a cancelled load does not hold back the
     * ready callback. The string itself is discarded.
     */
    private AsyncTaskWrapper.Listener<String> textCallback = new AsyncTaskWrapper.Listener<String>() {
        @Override
        public void onCancelled() {
            markTextReady();
        }

        @Override
        public void onResult(String text) {
            markTextReady();
        }
    };

    private AsyncTaskWrapper.Listener<Bitmap> bitmapCallback = new AsyncTaskWrapper.Listener<Bitmap>() {
        @Override
        public void onCancelled() {
            markBitmapReady();
        }

        @Override
        public void onResult(Bitmap bitmap) {
            // A null bitmap is not stored, but markBitmapReady still runs, so the load still
            // counts as ready.
            if (!host.canDismiss() && bitmap != null) {
                EditState.getInstance().setCoverBitmap(bitmap);
            }
            markBitmapReady();
        }
    };

    private AsyncTaskWrapper.Listener<List<Adjust>> adjustCallback = new AsyncTaskWrapper.Listener<List<Adjust>>() {
        @Override
        public void onResult(List<Adjust> adjusts) {
            if (!host.canDismiss()) {
                // The list is stored as given, whether empty or null, and the flag is set under
                // the same guard.
                EditState.getInstance().setAdjusts(adjusts);
                adjustReady = true;
                notifyIfReady();
            }
        }
    };

    private AsyncTaskWrapper.Listener<List<StickerCategory>> stickerCallback = new AsyncTaskWrapper.Listener<List<StickerCategory>>() {
        @Override
        public void onResult(List<StickerCategory> stickers) {
            onStickersLoaded(stickers);
        }
    };

    /**
     * Each loader is created once, wired to its callback, and reused. The load methods skip
     * execute while a previous run of the same loader is unfinished.
     */
    public EditPreloadPresenter(DismissCheck host) {
        this.host = host;
        textLoader = new PhotoLoadTask();
        textLoader.setListener(textCallback);
        templateLoader = new TemplateLoadTask();
        templateLoader.setListener(bitmapCallback);
        adjustLoader = new AdjustLoadTask();
        adjustLoader.setListener(adjustCallback);
        stickerLoader = new CategoryListTask();
        stickerLoader.setListener(stickerCallback);
    }

    private void loadTexts() {
        // While a run is in progress, a repeated call returns here instead of executing the task a
        // second time. The same guard protects the adjust, template and sticker loaders.
        if (!textLoader.isFinished()) {
            return;
        }
        textLoader.execute();
    }

    private void loadAdjusts() {
        if (!adjustLoader.isFinished()) {
            return;
        }
        adjustLoader.execute();
    }

    /**
     * The slot index is read when the load starts, so a later change of the current photo does
     * not move the replacement to another slot.
     */
    private void cachePhoto(final Photo photo) {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        final int pos = EditState.getInstance().getPickIndex();
        // A new task is made for each chosen photo, so several decodes can run at once. Each one
        // writes only the slot index captured above.
        AsyncTaskWrapper<Object, Bitmap> bitmapTask = new BitmapLoadTask();
        bitmapTask.setListener(new AsyncTaskWrapper.Listener<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                // The photo and the bitmap are replaced together, and only on a non-null result,
                // so both slot lists stay in step. A PhotoUpdateTask event is then posted.
                if (!host.canDismiss() && bitmap != null) {
                    EditState.getInstance().replacePhoto(pos, photo);
                    EditState.getInstance().replaceBitmap(pos, bitmap);
                    new PhotoUpdateTask().post();
                }
            }
        });
        // The photo is decoded at screen width and height, not at the template's size.
        bitmapTask.execute(photo, width, height);
    }

    private void loadTemplate() {
        if (!templateLoader.isFinished()) {
            return;
        }
        // Without a template, the path stays empty and the screen size is passed. With one, the
        // template's own size replaces it: for example, a 1080x1920 screen with a 1000x1000
        // template requests 1000x1000.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        String path = "";
        Template template = EditState.getInstance().getTemplate();
        if (template != null) {
            path = template.getPath();
            width = template.getWidth();
            height = template.getHeight();
        }
        templateLoader.execute(path, width, height);
    }

    private void initTemplateSlots() {
        Template template = EditState.getInstance().getTemplate();
        if (template != null) {
            List<Item> items = template.getItems();
            // With no template, or a template without items, the existing photo and bitmap lists
            // in EditState are left as they are.
            if (items != null && items.size() > 0) {
                List<Photo> photos = new ArrayList<Photo>();
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                // Builds one null entry per template item, so index i lines up with item i before
                // any photo is picked. For example, 3 items give [null, null, null] in each list.
                for (int i = 0; i < items.size(); i++) {
                    photos.add(i, null);
                    bitmaps.add(i, null);
                }
                EditState.getInstance().setPhotos(photos);
                EditState.getInstance().setBitmaps(bitmaps);
            }
        }
    }

    private void loadStickers() {
        if (!stickerLoader.isFinished()) {
            return;
        }
        stickerLoader.execute();
    }

    private void markBitmapReady() {
        if (!host.canDismiss()) {
            bitmapReady = true;
            notifyIfReady();
        }
    }

    private void markTextReady() {
        if (!host.canDismiss()) {
            textReady = true;
            notifyIfReady();
        }
    }

    private void onStickersLoaded(List<StickerCategory> stickers) {
        if (!host.canDismiss()) {
            EditState.getInstance().setStickerCategories(stickers);
            stickerReady = true;
            notifyIfReady();
        }
    }

    /**
     * Does nothing until a listener is set and all four flags are true. Because it is public, a
     * listener registered after the last load finished can still be called by invoking this once.
     */
    public void notifyIfReady() {
        if (readyListener != null && isAllReady()) {
            readyListener.onReady();
        }
    }

    public boolean isAllReady() {
        return textReady && bitmapReady && adjustReady && stickerReady;
    }

    public void loadAll() {
        // Starts the four loads. The slot lists are rebuilt synchronously between the starts, and
        // the loads then report through their callbacks in any order.
        loadTexts();
        initTemplateSlots();
        loadTemplate();
        loadAdjusts();
        loadStickers();
    }

    public void onPhotoSelected(PhotoChangedEvent event) {
        Photo photo = event.getPhoto();
        // Events that carry no photo are ignored.
        if (photo != null) {
            cachePhoto(photo);
        }
    }

    public void setReadyListener(ReadyListener listener) {
        readyListener = listener;
    }
}
