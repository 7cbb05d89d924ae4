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
 * View side of the editor. It exposes the preview, sticker and container views and takes drawing,
 * selection, layout and loading updates from the caller.
 */
public interface EditorView {
    Activity getActivity();
    ImageView getPreviewImageView();
    StickerView getStickerView();

    void setTextItem(TextItem item);

    void setDrawableItem(DrawableItem item);

    void setToolbarVisible(boolean visible);
    void setTitle(String title);
    void refresh();
    FrameLayout getContainer();
    void setCanvasSize(int width, int height);
    void setBitmapAt(Bitmap layer, int viewIndex);
    void setBackgroundColor(int color);

    void setState(int index);
    void clearSelection();

    void selectItem(int index);

    void setPlaceholder(Drawable drawable);

    void setFreestyleView(FreestyleView view);

    void setProgress(int startTime);

    void setOffset(int x, int y);

    void setOverlayBitmap(Bitmap bitmap);
    void setSize(int boxWidth, int boxHeight);

    void showLoading();
}
