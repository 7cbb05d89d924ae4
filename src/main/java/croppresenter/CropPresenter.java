/*
 * Connects the crop screen to the shared EditState. start reads the input and output URIs from the
 * intent and offers ten ratio choices, with free crop selected. Confirming shows processing and
 * passes the output URI to the view, and onCropComplete handles the finished crop. It finds the
 * EditState photo whose path equals the input URI's path and points that photo's edited and crop
 * paths at the result file. It then reloads the photo's bitmap at the size of the old one, posts
 * CropFinishEvent and closes the screen.
 */
package croppresenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.crop.bean.CropRatio;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.task.SingleBitmapLoader;
import app.task.AsyncTaskWrapper;
import app.util.ScreenUtils;
import cache.EditState;
import crop.CropFinishEvent;
import cropview.CropView;

/**
 * The crop screen: crops the photo given as EXTRA_INPUT_URI into EXTRA_OUTPUT_URI; the photo then
 * uses the cropped file and its bitmap is reloaded before the editor is told.
 */
public class CropPresenter {
    /**
     * Width:height pairs indexed like NAMES; {0, 0} is the free entry, which onRatioSelected
     * detects by x == 0.
     */
    private static final int[][] RATIOS = {{0, 0}, {1, 1}, {4, 5}, {5, 4}, {3, 4}, {4, 3}, {2, 3}, {3, 2}, {9, 16}, {16, 9}};
    private static final int[] NAMES = {R.string.crop_free, R.string.ratio_1_1, R.string.ratio_4_5, R.string.ratio_5_4,
            R.string.ratio_3_4, R.string.ratio_4_3, R.string.ratio_2_3, R.string.ratio_3_2, R.string.ratio_9_16, R.string.ratio_16_9};

    private final CropView view;
    private Uri inputUri;
    private Uri outputUri;

    public CropPresenter(CropView view) {
        this.view = view;
    }

    public void start(Intent intent) {
        // A missing extra leaves its URI null; the input URI's path is used later to find the
        // photo.
        inputUri = intent.getParcelableExtra("EXTRA_INPUT_URI");
        outputUri = intent.getParcelableExtra("EXTRA_OUTPUT_URI");
        view.setImageUri(inputUri);
        List<CropRatio> ratios = new ArrayList<>();
        // Each ratio chip is a 56 dp square, whatever its ratio.
        int size = ScreenUtils.dpToPx(56f);
        for (int i = 0; i < RATIOS.length; i++) {
            CropRatio ratio = new CropRatio();
            ratio.setId(i);
            ratio.setName(NAMES[i]);
            ratio.setX(RATIOS[i][0]);
            ratio.setY(RATIOS[i][1]);
            ratio.setViewWidth(size);
            ratio.setViewHeight(size);
            // Only index 0 starts selected, so the screen opens on free crop.
            ratio.setSelected(i == 0);
            ratios.add(ratio);
        }
        view.showRatios(ratios);
    }

    public void onViewClick(int id) {
        if (id == R.id.close_view) {
            view.finish();
        } else if (id == R.id.confirm_view) {
            view.showProcessing();
            view.showCropResult(outputUri);
        }
    }

    public void onRatioSelected(CropRatio ratio) {
        // An x of 0 means free crop; otherwise, for example, the 4:5 entry locks the crop to width
        // 4 and height 5.
        if (ratio.getX() == 0) {
            view.unlockAspectRatio();
        } else {
            view.setAspectRatio(ratio.getX(), ratio.getY());
        }
    }

    public void onCropComplete(CropImageView.CropResult result) {
        List<Photo> photos = EditState.getInstance().getPhotos();
        int index = -1;
        // Stops at the first matching path, and handles a null list and null entries.
        for (int i = 0; photos != null && i < photos.size() && index < 0; i++) {
            if (photos.get(i) != null && inputUri.getPath().equals(photos.get(i).getPath())) {
                index = i;
            }
        }
        // A failed crop, or a photo that is no longer in EditState, closes the screen and changes
        // nothing.
        if (!result.isSuccessful() || index < 0) {
            view.finish();
            return;
        }
        Photo photo = photos.get(index);
        String path = result.getUri().getPath();
        photo.setEditedPath(path);
        photo.setCropPath(path);
        // If the old bitmap at this index is missing, the size falls back to a square of screen
        // width, for example 1080 x 1080 on a screen 1080 px wide.
        int width = ScreenUtils.getScreenWidth();
        int height = width;
        List<Bitmap> bitmaps = EditState.getInstance().getBitmaps();
        if (bitmaps != null && index < bitmaps.size() && bitmaps.get(index) != null) {
            width = bitmaps.get(index).getWidth();
            height = bitmaps.get(index).getHeight();
        }
        // The index is captured so the new bitmap replaces the one at the same position.
        final int photoIndex = index;
        SingleBitmapLoader loader = new SingleBitmapLoader();
        loader.setListener(new AsyncTaskWrapper.Listener<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    EditState.getInstance().replaceBitmap(photoIndex, bitmap);
                }
                // The event is posted and the screen closed even when loading returns null; in
                // that case the old bitmap stays.
                new CropFinishEvent().post();
                view.finish();
            }
        });
        // Loads the cropped file asynchronously from the photo's key, the path and the target
        // size; the listener above gets the result.
        loader.execute(photo.getKey(), path, width, height);
    }
}
