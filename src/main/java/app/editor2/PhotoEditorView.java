package app.editor2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;
import com.xiaopo.flying.sticker.StickerView;

import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;

/**
 * View-side contract for the photo editor: exposes the activity, container, image and sticker
 * views, and accepts background, layout, padding and sticker changes.
 */
public interface PhotoEditorView {

    void setOpacity(int progress);

    void setBackgroundPath(String background);

    void addDrawableSticker(DrawableSticker drawableSticker);

    void setScroll(int scroll, int smooth);

    void clearAll();

    void setBorderSize(int frameIndex);

    void setLocked(boolean locked);

    void setBlurredBackground(Bitmap background, int blurType);

    /**
     * Gives callers the container view itself rather than a copy.
     */
    FrameLayout getContainer();

    ImageView getImageView();

    void refresh();

    Activity getActivity();

    void setCanvasSize(int width, int height);

    void setBackgroundColor(int color);

    void setPadding(int padding, int radius);

    void setLayoutViewContent(LayoutView view2);

    void setBackgroundDrawable(Drawable background);

    StickerView getStickerView();

    void setFlip(int flip);

    void setTexture(TextSticker textSticker);

    void setBackgroundBitmap(Bitmap background);

    void setLayoutView(LayoutView layoutView);
}
