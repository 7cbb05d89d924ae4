/*
 * Connects the filter picker view to the shared edit state. It marks which cached filter is
 * selected and scrolls the view to it. When a filter is chosen, it stores that choice and renders
 * filtered bitmaps in the background. With no picked photo, the choice becomes the default for all
 * photos and the whole list is re-rendered; with a picked photo, only that photo is re-rendered.
 * Start and finish events are posted around each render.
 */
package app.editor;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import app.bitmap.task.BitmapListLoader;
import app.bitmap.task.SingleBitmapLoader;
import app.state.FilterHolder;
import filter.FilterFinishEvent;
import filter.FilterStartEvent;
import app.task.AsyncTaskWrapper;
import app.util.ScreenUtils;

import cache.EditState;
import cache.EffectCache;

import galbelia.BackgroundPage;

import filtercontract.FilterView;

import filter.FilterManager;

import layout.LayoutViewFactory;

import freestyle.FreestyleConfig;

public class FilterPresenter {

    private FilterView view;

    /**
     * Kept so a later loadPhotos call can cancel a render still running; after loadPhotos starts a
     * render, at most one of the two task fields is non-null.
     */
    private SingleBitmapLoader singleRenderTask;

    private BitmapListLoader listRenderTask;

    public FilterPresenter(FilterView view) {
        this.view = view;
    }

    private void clearCache() {
        new BackgroundPage().post();
    }

    /**
     * Clears every selected flag, then flags the filter stored for the picked photo, else the
     * default filter, else the first cached filter, and returns that filter's list position; a
     * null or empty list returns 0.
     */
    private int selectFilterIndex() {
        int index = 0;
        List<Filter> filters = EffectCache.getInstance().getFilters();
        if (filters != null && filters.size() > 0) {
            view.resetSelection();
            for (Filter filter : filters) {
                filter.setSelected(false);
            }
            int filterIndex = EditState.getInstance().getPickIndex();
            Photo photo = EditState.getInstance().getPhoto(filterIndex);
            Filter pfilter;
            if (photo == null) {
                pfilter = FilterManager.getInstance().getDefaultFilter();
            } else {
                pfilter = FilterManager.getInstance().getFilter(photo.getKey());
                if (pfilter == null) {
                    pfilter = FilterManager.getInstance().getDefaultFilter();
                }
            }
            Filter selectFilter;
            if (pfilter == null) {
                selectFilter = filters.get(0);
            } else {
                selectFilter = pfilter;
            }
            selectFilter.setSelected(true);
            int selectIndex = filters.indexOf(selectFilter);
            // indexOf gives -1 when the chosen filter is not in the cached list, so both -1 and 0
            // leave the view scrolled to the top.
            if (selectIndex > 0) {
                index = selectIndex;
            }
        }
        return index;
    }

    /**
     * Selection runs first so the view receives the list with its flags already updated.
     */
    public void refreshFilters() {
        int index = selectFilterIndex();
        view.setFilters(EffectCache.getInstance().getFilters());
        view.selectPosition(index);
    }

    /**
     * Unlike refreshFilters, this keeps the list the view already holds and only asks it to
     * redraw; restoreFilters does the same.
     */
    public void showFilters() {
        int index = selectFilterIndex();
        view.notifyFiltersChanged();
        view.selectPosition(index);
    }

    public void restoreFilters() {
        int index = selectFilterIndex();
        view.notifyFiltersChanged();
        view.selectPosition(index);
    }

    public void loadPhotos(FilterHolder filterHolder) {
        // Nothing is rendered while the effect cache position is 4.
        if (EffectCache.getInstance().getPosition() == 4) {
            return;
        }
        if (filterHolder == null) {
            return;
        }
        if (filterHolder.getFilter() == null) {
            return;
        }
        // Cancels any render started by an earlier call and drops its reference before a new task
        // is created.
        if (listRenderTask != null) {
            listRenderTask.cancel();
            listRenderTask = null;
        }
        if (singleRenderTask != null) {
            singleRenderTask.cancel();
            singleRenderTask = null;
        }
        final int photoIndex = EditState.getInstance().getPickIndex();
        final Photo photo = EditState.getInstance().getPhoto(photoIndex);
        // With no picked photo, the filter becomes the default and all per-photo filters are
        // cleared, so every photo is re-rendered with it.
        if (photo == null) {
            FilterManager.getInstance().setDefaultFilter(filterHolder.getFilter());
            FilterManager.getInstance().clearPhotoFilters();
            List<Photo> photos = EditState.getInstance().getPhotos();
            if (photos == null || photos.size() <= 0) {
                return;
            }

            // Defaults to a square of screen width by screen width; position 1 uses the layout
            // view size and position 2 the freestyle size, so a 1080-wide screen at position 0
            // renders each photo at 1080 by 1080.
            int width = ScreenUtils.getScreenWidth();
            int height = ScreenUtils.getScreenWidth();
            if (1 == EffectCache.getInstance().getPosition()) {
                width = LayoutViewFactory.getInstance().getViewWidth();
                height = LayoutViewFactory.getInstance().getViewHeight();
            } else if (2 == EffectCache.getInstance().getPosition()) {
                width = FreestyleConfig.getInstance().getWidth();
                height = FreestyleConfig.getInstance().getHeight();
            }
            listRenderTask = new BitmapListLoader();
            listRenderTask.setListener(new AsyncTaskWrapper.Listener<List<Bitmap>>() {
                @Override
                public void onStart() {
                    new FilterStartEvent().post();
                }

                @Override
                public void onResult(List<Bitmap> bitmaps) {
                    // Bitmaps are stored only when there is one per photo; a null or shorter list
                    // keeps the old bitmaps and posts no finish event after the start event.
                    if (bitmaps != null && bitmaps.size() == photos.size()) {
                        EditState.getInstance().setBitmaps(bitmaps);
                        new FilterFinishEvent().post();
                    }
                }
            });
            listRenderTask.execute(photos, width, height);
        } else {
            // Stores the choice under the photo key, which is also the key passed to the loader
            // below.
            FilterManager.getInstance().setFilter(photo.getKey(), filterHolder.getFilter());
            String key = photo.getKey();
            String filePath;
            // An edited copy, when present, is used instead of the original file.
            if (TextUtils.isEmpty(photo.getEditedPath())) {
                filePath = photo.getPath();
            } else {
                filePath = photo.getEditedPath();
            }
            int width = LayoutViewFactory.getInstance().getViewWidth();
            int height = LayoutViewFactory.getInstance().getViewHeight();
            singleRenderTask = new SingleBitmapLoader();
            singleRenderTask.setListener(new AsyncTaskWrapper.Listener<Bitmap>() {
                @Override
                public void onStart() {
                    new FilterStartEvent().post();
                }

                @Override
                public void onResult(Bitmap bitmap) {
                    // photoIndex was captured when loadPhotos ran, so the result replaces that
                    // slot even if the pick changes meanwhile; a null bitmap leaves it unchanged
                    // and posts no finish event.
                    if (bitmap != null) {
                        EditState.getInstance().replaceBitmap(photoIndex, bitmap);
                        new FilterFinishEvent().post();
                    }
                }
            });
            singleRenderTask.execute(key, filePath, width, height);
        }
    }

    /**
     * Only the confirm view triggers clearCache; other view ids are ignored.
     */
    public void onConfirmClick(int viewId) {
        if (viewId == R.id.confirm_view) {
            clearCache();
        }
    }
}
