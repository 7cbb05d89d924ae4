/*
 * Declares, without implementation, the calls made on the editor screen. Sticker items come from
 * the sticker package, freestyle views are added one at a time but removed all together, and
 * doodle touch, stroke, position and size are each set through their own call.
 */
package editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;
import com.xiaopo.flying.sticker.StickerView;

import sticker.DrawableItem;
import sticker.TextItem;

/**
 * View side of the editor. It exposes the frame, sticker and container views and takes background,
 * doodle, sticker, layout and loading updates from the caller.
 */
public interface EditorView {
    Activity getActivity();
    ImageView getFrameView();
    StickerView getStickerView();

    void addTextSticker(TextItem item);

    void addDrawableSticker(DrawableItem item);

    void setDoodleTouchEnabled(boolean enabled);
    void loadFrameImage(String path);
    void removeFreestyleViews();
    FrameLayout getContainer();
    void setDoodleViewPosition(int x, int y);
    /**
     * Background can be set as a color int, a Drawable or a Bitmap; this variant also takes an int
     * blur level with its bitmap.
     */
    void setBlurredBackground(Bitmap bitmap, int blurLevel);
    void setBackgroundColor(int color);

    void setDoodleStrokeSize(int size);
    void hideLoading();

    void setDoodleStrokeType(int strokeType);

    void setBackgroundDrawable(Drawable drawable);

    void addFreestyleView(FreestyleView view);

    void setDoodleStrokeColor(int color);

    void setDisplaySize(int width, int height);

    void setBackgroundBitmap(Bitmap bitmap);
    void setDoodleViewSize(int width, int height);

    void showLoading();
}
