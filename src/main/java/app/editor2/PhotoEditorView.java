/*
 * Declares what a photo editor screen must offer a controller. It gives access to its views and
 * accepts changes to the background, the doodle brush, layout views, stickers and the loading
 * state. Callers hold only this contract, so every implementation must support each operation
 * listed.
 */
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
 * View-side contract for the photo editor: exposes the activity, container, frame and sticker
 * views, and accepts background, layout, doodle, sticker and loading changes.
 */
public interface PhotoEditorView {

    /**
     * The doodle setters take plain ints for stroke size, type and color, and the interface places
     * no range on them.
     */
    void setDoodleStrokeSize(int size);

    void loadFrameImage(String path);

    void addDrawableSticker(DrawableSticker drawableSticker);

    void setDoodleViewPosition(int x, int y);

    void showLoading();

    void setDoodleStrokeType(int strokeType);

    void setDoodleTouchEnabled(boolean enabled);

    void setBlurredBackground(Bitmap bitmap, int blurLevel);

    FrameLayout getContainer();

    ImageView getFrameView();

    void hideLoading();

    Activity getActivity();

    void setCanvasSize(int width, int height);

    void setBackgroundColor(int color);

    void setDoodleViewSize(int width, int height);

    /**
     * Layout views are added and removed one instance at a time, so a caller must keep the
     * reference it added in order to remove it later.
     */
    void removeLayoutView(LayoutView layoutView);

    void setBackgroundDrawable(Drawable drawable);

    StickerView getStickerView();

    void setDoodleStrokeColor(int color);

    void addTextSticker(TextSticker textSticker);

    void setBackgroundBitmap(Bitmap bitmap);

    void addLayoutView(LayoutView layoutView);
}
