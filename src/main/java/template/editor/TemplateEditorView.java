/*
 * Interface through which an editor drives its screen: canvas size, container and sticker view
 * access, adding TextSticker and DrawableSticker items, clearing the selection, showing a
 * TemplateView, refreshing the layout and saving the template.
 */
package template.editor;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valrerex.musicvideomaker.phototemplate.view.TemplateView;
import com.xiaopo.flying.sticker.StickerView;

import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;

public interface TemplateEditorView {
    void saveTemplate();
    void showTemplate(TemplateView view);

    void setCanvasSize(int width, int height);

    FrameLayout getContainer();

    void refreshLayout();

    Activity getActivity();

    StickerView getStickerView();

    void addTextSticker(TextSticker textSticker);

    void addImageSticker(DrawableSticker mDrawableSticker);

    void removeSelection();

    /** Hides the loading spinner. */
    void restoreBitmaps();

    /** Shows the loading spinner. */
    void hideMenu();
}
