/*
 * Lists the operations the presenter needs from the preview screen: play and pause icons, current
 * and total times, the loading state, and controls to hide. It also covers the photo strip with
 * its scroll offset, preview offset and highlight, image and text stickers on the StickerView, and
 * the background image path.
 */
package contract;

import android.content.Context;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.xiaopo.flying.sticker.StickerView;

import java.util.List;

import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;

/** The music video preview as its presenter (app.preview.PreviewPresenter) drives it. */
public interface PreviewView {
    Context getContext();

    boolean isFinishing();

    void showPlayIcon();

    void showPauseIcon();

    void showLoading();

    void hideLoading();

    void hideControls();

    float getScrollOffset();

    void setPhotos(List<Photo> photos);

    void addImageSticker(DrawableSticker sticker);

    void addTextSticker(TextSticker sticker);

    StickerView getStickerView();

    void setCurrentTime(String time);

    void setTotalTime(String time);

    void setPreviewOffset(int position, int offset);

    void highlightPhoto(int position);

    void setBackgroundPath(String path);
}
