/*
 * Drives an adjustment panel: it holds a working copy of an Adjust, mirrors its value on the
 * view's seek bar and label, and when a drag ends stores the copy in AdjustManager and re-renders
 * bitmaps through a loader. EditState's pick index decides the path. With no photo at that index,
 * the adjust goes to the global list and every photo is reloaded. Otherwise it is stored under
 * that photo's key and only that bitmap is replaced. Each render posts AdjustStartEvent, then
 * AdjustFinishEvent on success. Seek callbacks change nothing until applyAdjust has set
 * currentAdjust, whether called directly or through selectFirst, refresh or onAdjustSelected.
 */
package app.adjust3;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.adjust.AdjustManager;
import app.bitmap.task.BitmapListLoader;
import app.bitmap.task.SingleBitmapLoader;
import app.task.AsyncTaskWrapper;
import app.util.ScreenUtils;
import adjustview.AdjustView;
import adjust.AdjustFinishEvent;
import adjustevents.AdjustSelectEvent;
import adjust.AdjustStartEvent;
import cache.EditState;
import cache.EffectCache;
import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.SeekParams;
import galbelia.BackgroundPage;
import freestyle.FreestyleConfig;
import layout.LayoutViewFactory;

import java.util.List;

public class AdjustPanel {
    private AdjustView view;
    /**
     * Kept so a later drag can cancel a render of all photos that is still pending.
     */
    private BitmapListLoader listLoader;
    /**
     * Kept so a later drag can cancel a single-photo render that is still pending.
     */
    private SingleBitmapLoader bitmapLoader;
    /**
     * Seek-bar value captured in onStartSeek; onStopSeek compares the final value against it.
     */
    private int progress;
    /**
     * Working copy edited by the seek bar; every assignment goes through copy(), so stored adjusts
     * stay untouched until onStopSeek passes this copy to AdjustManager.
     */
    private Adjust currentAdjust;

    public AdjustPanel(AdjustView view) {
        this.view = view;
    }

    /**
     * Reached only from a confirm click in onActionClick; it posts a new BackgroundPage.
     */
    private void openEditor() {
        new BackgroundPage().post();
    }

    /**
     * Global-list fallback used by applyAdjust when the photo's own list lacks the adjust.
     * Matching uses indexOf, so it depends on Adjust equality. A null or empty list, or no match,
     * copies the argument itself.
     */
    private void resolveAdjust(Adjust adjust) {
        List<Adjust> adjusts = AdjustManager.getInstance().getAdjustList();
        if (adjusts != null && adjusts.size() > 0) {
            int index = adjusts.indexOf(adjust);
            if (index >= 0) {
                currentAdjust = adjusts.get(index).copy();
            } else {
                currentAdjust = adjust.copy();
            }
        } else {
            currentAdjust = adjust.copy();
        }
    }

    /**
     * The selected flag is set on the list element itself, not on a copy, before the adjust is
     * applied and the list handed to the view. A null or empty list leaves both panel and view
     * unchanged.
     */
    public void selectFirst() {
        List<Adjust> adjusts = EditState.getInstance().getAdjusts();
        if (adjusts != null && adjusts.size() > 0) {
            Adjust adjust = adjusts.get(0);
            adjust.setSelected(true);
            applyAdjust(adjust);
            view.setAdjusts(adjusts);
        }
    }

    public void close() {
        view.clearAdjusts();
    }

    /**
     * Looks up the element equal to the working copy in EditState's list and re-applies it, so the
     * seek bar shows the stored value again. Nothing happens if no element matches.
     */
    public void refresh() {
        List<Adjust> adjusts = EditState.getInstance().getAdjusts();
        if (adjusts != null && adjusts.size() > 0) {
            int index = adjusts.indexOf(currentAdjust);
            if (index >= 0) {
                applyAdjust(adjusts.get(index));
            }
        }
    }

    public void reload() {
        refresh();
    }

    /**
     * During a drag only the label and the working copy's progress change; nothing is stored or
     * rendered until onStopSeek.
     */
    public void onProgress(SeekParams seekParams) {
        if (seekParams != null) {
            int progress = seekParams.progress;
            view.setValueText(String.valueOf(progress));
            if (currentAdjust != null) {
                currentAdjust.getAdjustFilter().setProgress(progress);
            }
        }
    }

    public void onAdjustSelected(AdjustSelectEvent event) {
        Adjust adjust = event.getAdjust();
        applyAdjust(adjust);
    }

    public void onStartSeek(IndicatorSeekBar seekBar) {
        progress = seekBar.getProgress();
    }

    public void onStopSeek(IndicatorSeekBar seekBar) {
        // A drag that ends where it began, e.g. 30 to 30, skips both the store and the render.
        if (progress == seekBar.getProgress()) {
            return;
        }

        if (currentAdjust != null) {
            // Both loaders are cancelled before either branch starts a new one, so at most one
            // render started here is left running.
            if (listLoader != null) {
                listLoader.cancel();
            }

            if (bitmapLoader != null) {
                bitmapLoader.cancel();
            }

            // The index is captured here and used in the single-photo callback. The bitmap
            // therefore replaces the one at the index picked when the drag ended, even if the pick
            // changes before the result arrives.
            int index = EditState.getInstance().getPickIndex();
            Photo photo = EditState.getInstance().getPhoto(index);
            if (photo == null) {
                // No single photo selected: the adjustment applies to every photo.
                AdjustManager.getInstance().removeAdjustFromKeys(currentAdjust);
                AdjustManager.getInstance().addAdjust(currentAdjust);

                List<Photo> photos = EditState.getInstance().getPhotos();
                if (photos != null && photos.size() > 0) {
                    // The render size defaults to the screen width on both sides, e.g. 1080 x
                    // 1080. Position 1 uses the layout view's size instead, and position 2 the
                    // freestyle config's size.
                    int width = ScreenUtils.getScreenWidth();
                    int height = ScreenUtils.getScreenWidth();

                    if (1 == EffectCache.getInstance().getPosition()) {
                        width = LayoutViewFactory.getInstance().getViewWidth();
                        height = LayoutViewFactory.getInstance().getViewHeight();
                    } else if (2 == EffectCache.getInstance().getPosition()) {
                        width = FreestyleConfig.getInstance().getWidth();
                        height = FreestyleConfig.getInstance().getHeight();
                    }

                    listLoader = new BitmapListLoader();
                    listLoader.setListener(new AsyncTaskWrapper.Listener<List<Bitmap>>() {

                        @Override
                        public void onStart() {
                            new AdjustStartEvent().post();
                        }

                        @Override
                        public void onResult(List<Bitmap> items) {
                            // Only a full result, one bitmap per photo, is stored. A null or short
                            // list posts no AdjustFinishEvent after the AdjustStartEvent already
                            // sent.
                            if (items != null && items.size() == photos.size()) {
                                EditState.getInstance().setBitmaps(items);
                                new AdjustFinishEvent().post();
                            }
                        }

                    });
                    listLoader.execute(photos, width, height);
                }
            } else {
                // With a photo selected, the adjust is stored under that photo's key only, the key
                // the renderer reads.
                AdjustManager.getInstance().addAdjustToKey(photo.getKey(), currentAdjust);

                // The loader receives the photo key first, then the crop path, or the plain path
                // when the crop path is empty or null.
                String inputPath = photo.getKey();
                String outputPath = TextUtils.isEmpty(photo.getCropPath())
                        ? photo.getPath()
                        : photo.getCropPath();
                int width = ScreenUtils.getScreenWidth();
                int height = ScreenUtils.getScreenWidth();

                if (1 == EffectCache.getInstance().getPosition()) {
                    width = LayoutViewFactory.getInstance().getViewWidth();
                    height = LayoutViewFactory.getInstance().getViewHeight();
                } else if (2 == EffectCache.getInstance().getPosition()) {
                    width = FreestyleConfig.getInstance().getWidth();
                    height = FreestyleConfig.getInstance().getHeight();
                }

                bitmapLoader = new SingleBitmapLoader();
                bitmapLoader.setListener(new AsyncTaskWrapper.Listener<Bitmap>() {

                    @Override
                    public void onStart() {
                        new AdjustStartEvent().post();
                    }

                    @Override
                    public void onResult(Bitmap bitmap) {
                        // A null bitmap keeps the old one and posts no finish event.
                        if (bitmap != null) {
                            EditState.getInstance().replaceBitmap(index, bitmap);
                            new AdjustFinishEvent().post();
                        }
                    }

                });
                bitmapLoader.execute(inputPath, outputPath, width, height);
            }
        }
    }

    /**
     * Only the confirm view id reacts; any other id is ignored.
     */
    public void onActionClick(int viewId) {
        if (viewId == com.valrerex.musicvideomaker.R.id.confirm_view) {
            openEditor();
        }
    }

    /**
     * Lookup order with a photo selected: the photo's own list by key, then the global list, then
     * the passed adjust. Without a photo: the global list, then the passed adjust. The chosen
     * values are then pushed to the view.
     */
    public void applyAdjust(Adjust adjust) {
        // The pick index chooses whether the per-photo store or the global store is consulted
        // first.
        int index = EditState.getInstance().getPickIndex();
        Photo photo = EditState.getInstance().getPhoto(index);
        if (photo == null) {
            List<Adjust> adjusts = AdjustManager.getInstance().getAdjustList();
            if (adjusts != null && adjusts.size() > 0) {
                int index2 = adjusts.indexOf(adjust);
                if (index2 >= 0) {
                    currentAdjust = adjusts.get(index2).copy();
                } else {
                    currentAdjust = adjust.copy();
                }
            } else {
                currentAdjust = adjust.copy();
            }
        } else {
            List<Adjust> adjusts = AdjustManager.getInstance().getAdjustsByKey(photo.getKey());
            if (adjusts != null && adjusts.size() > 0) {
                int index2 = adjusts.indexOf(adjust);
                if (index2 >= 0) {
                    currentAdjust = adjusts.get(index2).copy();
                } else {
                    resolveAdjust(adjust);
                }
            } else {
                resolveAdjust(adjust);
            }
        }
        // Filters of type 2 get a seek range starting at -100; all others start at 0. The progress
        // and label then show the chosen copy's stored value.
        view.setSeekMin(currentAdjust.getAdjustFilter().getType() == 2 ? -100 : 0);
        view.setProgress(currentAdjust.getAdjustFilter().getProgress());
        view.setValueText(String.valueOf(currentAdjust.getAdjustFilter().getProgress()));
    }

}
