/*
 * Loads photos through Glide as bitmaps at a requested size, first passing them through a GPU
 * filter chain built from the stored filter and adjustment settings for each photo key. Both
 * methods block the calling thread on the Glide future, and a failure is reported and becomes a
 * null bitmap. The single-photo method uses only the filter stored for its key, while the list
 * method falls back to the default filter and keeps its results aligned with the input list.
 */
package app.render;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;
import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import app.adjust.AdjustManager;
import app.alratro.GpuFilterTransformation;
import app.util.CrashReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import filter.FilterManager;

import app.gpufilter.FilterChain;

public class FilteredBitmapRenderer {

    public FilteredBitmapRenderer() {

    }

    /**
     * Builds the chain in a fixed order: the key's filter, then the key's own adjustments, then
     * global adjustments the key does not already have. Adjustments whose value is 0 are left out.
     */
    public Bitmap renderFiltered(String key, String filePath, int width, int height) {
        try {
            FilterChain filterChain = new FilterChain();
            Filter filter = FilterManager.getInstance().getFilter(key);
            if (filter != null) {
                filterChain.addFilter(filter.getFilterFilter().createFilter());
            }
            List<Adjust> adjustList = AdjustManager.getInstance().getAdjustsByKey(key);
            if (adjustList != null && adjustList.size() > 0) {
                for (Adjust adjust : adjustList) {
                    if (adjust.getAdjustFilter().getValue() != 0) {
                        filterChain.addFilter(adjust.getAdjustFilter().getFilter());
                    }
                }
            }
            List<Adjust> adjusts = AdjustManager.getInstance().getAdjustList();
            if (adjusts != null && adjusts.size() > 0) {
                for (Adjust adjust : adjusts) {
                    // contains compares Adjust objects by equals, so an adjustment already in the
                    // key's list is not added a second time from the global list.
                    if (adjustList == null || !adjustList.contains(adjust)) {
                        if (adjust.getAdjustFilter().getValue() != 0) {
                            filterChain.addFilter(adjust.getAdjustFilter().getFilter());
                        }
                    }
                }
            }
            // An empty chain leaves nothing to apply, so the file is decoded directly without the
            // GPU step.
            if (filterChain.getFilters() == null || filterChain.getFilters().size() <= 0) {
                return Glide.with(MusicVideoMakerApplication.getContext()).asBitmap()
                        .load(filePath)
                        .submit(width, height)
                        .get();
            }
            // Each call creates its transformation with a fresh random id.
            GpuFilterTransformation gpuFilterTransformation = new GpuFilterTransformation(MusicVideoMakerApplication.getContext(),
                    filterChain, UUID.randomUUID().toString());
            // get blocks until Glide finishes decoding, and Glide rejects a blocking get on the
            // main thread, so callers must run this on a background thread.
            return Glide.with(MusicVideoMakerApplication.getContext()).asBitmap()
                    .apply(RequestOptions.bitmapTransform(gpuFilterTransformation))
                    .load(filePath)
                    .submit(width, height)
                    .get();
        } catch (Throwable e) {
            // Any failure, including a filter or adjustment that throws, is reported and turned
            // into a null return.
            CrashReporter.reportException(e);
        }
        return null;
    }

    /**
     * Returns one entry per input photo, in input order; a null photo or a failed load gives null
     * at that index, so three photos whose second fails give bitmap, null, bitmap.
     */
    public List<Bitmap> renderFilteredList(List<Photo> photos, int width, int height) {
        List<Bitmap> results = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            try {
                Photo photo = photos.get(i);
                if (photo == null) {
                    results.add(null);
                    continue;
                }
                FilterChain filterChain = new FilterChain();
                Filter filter = FilterManager.getInstance().getFilter(photo.getKey());
                // A photo with no stored filter falls back to the default filter, which
                // renderFiltered does not do.
                if (filter == null) {
                    filter = FilterManager.getInstance().getDefaultFilter();
                }
                if (filter != null) {
                    filterChain.addFilter(filter.getFilterFilter().createFilter());
                }
                List<Adjust> adjustList = AdjustManager.getInstance().getAdjustsByKey(photo.getKey());
                if (adjustList != null && adjustList.size() > 0) {
                    for (Adjust adjust : adjustList) {
                        if (adjust.getAdjustFilter().getValue() != 0) {
                            filterChain.addFilter(adjust.getAdjustFilter().getFilter());
                        }
                    }
                }
                List<Adjust> adjusts = AdjustManager.getInstance().getAdjustList();
                if (adjusts != null && adjusts.size() > 0) {
                    for (Adjust adjust : adjusts) {
                        if (adjustList == null || !adjustList.contains(adjust)) {
                            if (adjust.getAdjustFilter().getValue() != 0) {
                                filterChain.addFilter(adjust.getAdjustFilter().getFilter());
                            }
                        }
                    }
                }
                String filePath;
                if (TextUtils.isEmpty(photo.getEditedPath())) {
                    filePath = photo.getPath();
                } else {
                    filePath = photo.getEditedPath();
                }
                if (filterChain.getFilters() == null || filterChain.getFilters().size() <= 0) {
                    Bitmap bitmap = Glide.with(MusicVideoMakerApplication.getContext())
                            .asBitmap()
                            .load(filePath)
                            .submit(width, height)
                            .get();
                    results.add(bitmap);
                } else {
                    GpuFilterTransformation gpuFilterTransformation = new GpuFilterTransformation(MusicVideoMakerApplication.getContext(),
                            filterChain, UUID.randomUUID().toString());
                    Bitmap bitmap = Glide.with(MusicVideoMakerApplication.getContext())
                            .asBitmap()
                            .apply(RequestOptions.bitmapTransform(gpuFilterTransformation))
                            .load(filePath)
                            .submit(width, height)
                            .get();
                    results.add(bitmap);
                }
            } catch (Throwable e) {
                results.add(null);
                CrashReporter.reportException(e);
            }
        }
        return results;
    }
}
