/*
 * Drives a photo-collage editor screen: it reads the user's choices from the EditState singleton,
 * sizes a canvas from the screen and the selected ratio, builds a LayoutView of photo cells on it,
 * and paints one of several background kinds behind it. UI events arrive through the public
 * methods, which change the selected layout cell or the currently selected text sticker and then
 * redraw. rebuildEditor is the full path: settle the ratio, compute the canvas size, center it,
 * replace the layout view, apply the background, then show or hide the frame. computeLayoutHeight
 * must run before it, so portrait ratios have a height to fit. Blur backgrounds load
 * asynchronously through one loader whose callback matches late results against the latest choice.
 * Saving draws the laid-out container into a bitmap after two 500 ms delays, writes it to a file
 * and posts a share event.
 */
package app.collage.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.background2.BackgroundBitmapTask;
import cache.EditState;
import app.collage.CollagePaths;
import app.editor2.PhotoEditorView;
import app.task.AsyncTaskWrapper;
import app.util.CrashReporter;
import app.util.ScreenUtils;
import app.util.StorageUtils;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photocollage.CollageActivity;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Blur;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.photomodule.background.bean.Texture;
import com.valrerex.musicvideomaker.photomodule.layout.view.ItemView;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.photomodule.text.bean.Font;
import com.valrerex.musicvideomaker.save.SaveActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;

import text.DeleteTextEvent;
import text.InputTextEvent;
import event.StickerChangedEvent;
import text.SelectTextAlignmentEvent;
import text.SelectTextColorEvent;
import text.SelectTextDegreeEvent;
import text.SelectTextFontEvent;
import text.SelectTextGradientEvent;
import text.LetterSpacingEvent;
import text.LineSpacingEvent;
import text.SelectTextOutlineColorEvent;
import text.OutlineGradientEvent;
import text.OutlineThicknessEvent;
import text.ShadowEvent;
import text.TransparencyEvent;
import text.StickerSelectedEvent;
import text.ImageSelectedEvent;

import ratioevent.ChangeRatioTo11Event;
import share.ImageShareTask;
import export.ImageSaver;
import model.ValueHolder;
import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;
import layout.LayoutViewFactory;
import frame.BackgroundChangedEvent;
import frame.HideFrameEvent;
import frame.ShowFrameEvent;
import stickerevent.DrawableStickerEvent;
import layoutevents.LayoutDeselectEvent;
import swap.SwapModeEvent;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

/**
 * Each instance is bound to one PhotoEditorView for its lifetime, while the layout view, the
 * canvas size and the blur bitmap are replaced as the editor state changes.
 */
public class CollagePresenter {
    private PhotoEditorView collageView;
    /**
     * Null until createLayoutView runs and again after removeLayoutView, which is why the methods
     * that touch it check for null first.
     */
    private LayoutView layoutView;
    /**
     * A single loader serves the blur requests, and applyBlurBackground starts it only when
     * isFinished is true. A request made while a load is running is dropped there and picked up
     * again in backgroundCallback.
     */
    private BackgroundBitmapTask backgroundLoader;
    private Bitmap pendingBitmap; // collage background load olunan bitmap
    /**
     * Path of the blur source being loaded. backgroundCallback compares it with the blur's current
     * path to detect a newer pick, then sets it back to null.
     */
    private String loadingPath;
    /**
     * Canvas size in pixels, recomputed by updateCanvasSize and read by the layout view, the blur
     * load size, the radial gradient radius and the width of new text stickers.
     */
    private int canvasWidth, canvasHeight;
    /**
     * Height available for the canvas, set by computeLayoutHeight. It stays 0 until that runs, so
     * it must run before updateCanvasSize handles a portrait ratio.
     */
    private int layoutHeight;
    /**
     * Main-looper handler, so posted and delayed work runs on the UI thread.
     */
    private Handler handler;

    /**
     * Receives the decoded blur source. It is applied only while the stored background is still of
     * type 1 and a Blur is set; otherwise the bitmap is dropped.
     */
    private AsyncTaskWrapper.Listener<Bitmap> backgroundCallback = new AsyncTaskWrapper.Listener<Bitmap>() {
        @Override
        public void onResult(Bitmap bitmap) {
            // Captures which path this result belongs to, then clears the in-flight marker.
            String loadedPath = loadingPath;
            loadingPath = null;

            Background background = EditState.getInstance().getBackground();
            if (background != null && background.getType() == 1) {
                Blur blur = EditState.getInstance().getBlur();
                if (blur != null) {
                    if (!TextUtils.equals(loadedPath, blur.getPath())) {
                        // Another image was picked while this one loaded, so load that one instead.
                        if (!TextUtils.isEmpty(blur.getPath())) {
                            // Posting defers the reload until this callback has returned, instead
                            // of starting a new load from inside it.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    applyBlurBackground();
                                }
                            });
                        }
                        return;
                    }
                    // A failed decode leaves the previous pendingBitmap and the current background
                    // in place.
                    if (bitmap == null) return;
                    pendingBitmap = bitmap;
                    // Sampling 0 shows the bitmap unblurred; any other value is passed on as the
                    // blur sampling.
                    if (blur.getSampling() == 0) {
                        collageView.setBackgroundBitmap(pendingBitmap);
                    } else {
                        collageView.setBlurredBackground(pendingBitmap, blur.getSampling());
                    }
                    // Clearing the path marks the source as loaded. A later applyBlurBackground
                    // with only a new sampling then reuses pendingBitmap instead of decoding the
                    // file again.
                    blur.setPath("");
                }
            }
        }
    };

    // ── Lifecycle ─────────────────────────────────────────────────

    public CollagePresenter(PhotoEditorView view) {
        // The loader is wired to backgroundCallback before anything can start a load.
        collageView = view;
        backgroundLoader = new BackgroundBitmapTask();
        backgroundLoader.setListener(backgroundCallback);

        // The frame overlay is shown only for the ratio with id 1; with no selected ratio it is
        // hidden.
        Ratio ratio = EditState.getInstance().getSelectedRatio();
        if (ratio != null) {
            if (1 == ratio.getId()) {
                collageView.getFrameView().setVisibility(View.VISIBLE);
            } else {
                collageView.getFrameView().setVisibility(View.INVISIBLE);
            }
        } else {
            collageView.getFrameView().setVisibility(View.INVISIBLE);
        }

        handler = new Handler(Looper.getMainLooper());
    }

    public void enableEditingAndReset() {
        // Turns doodle touch back on and also clears any selected layout cell.
        collageView.setDoodleTouchEnabled(true);
        stopLayoutEditing();
    }

    public void cancelEditing() {
        stopLayoutEditing();
    }

    public void disableEditing() {
        // Only doodle touch is turned off; the layout selection is left as it is.
        collageView.setDoodleTouchEnabled(false);
    }

    // ── Layout Setup ──────────────────────────────────────────────

    private void createLayoutView() {
        // Builds a new layout view sized to the current canvas, so updateCanvasSize must have run
        // first. rebuildEditor removes the previous view before calling this.
        layoutView = LayoutViewFactory.getInstance().create(collageView.getActivity());
        layoutView.setup(this, canvasWidth, canvasHeight);
        // Border, corner and bitmaps come from EditState, so a rebuilt layout keeps the user's
        // current settings.
        layoutView.setBorderSize(EditState.getInstance().getFrameIndex());
        layoutView.setCornerSize(EditState.getInstance().getCornerSize());
        layoutView.setBitmapList(EditState.getInstance().getBitmaps());

        collageView.addLayoutView(layoutView);
        // The new layout's capabilities are written back into EditState: draggable sets crop,
        // swappable sets album use, and resizable sets template loaded.
        EditState.getInstance().setCropEnabled(layoutView.isDraggable());
        EditState.getInstance().setUseAlbum(layoutView.isSwappable());
        EditState.getInstance().setTemplateLoaded(layoutView.isResizable());

        // A single-photo layout starts with its cell picked. Otherwise -1 marks that no cell is
        // selected.
        if (EditState.getInstance().isSinglePhoto()) {
            EditState.getInstance().setPickIndex(0);
        } else {
            EditState.getInstance().setPickIndex(-1);
        }
    }

    public void refreshBitmapList() {
        // Pushes the current EditState bitmaps into the existing layout; with no layout view
        // nothing happens.
        if (layoutView != null) {
            layoutView.setBitmapList(EditState.getInstance().getBitmaps());
        }
    }

    public void applyBorderSizeSetting() {
        if (layoutView != null) {
            // Reads the border size from EditState's frame index, so callers update EditState
            // before calling.
            int borderSize = EditState.getInstance().getFrameIndex();
            layoutView.setBorderSize(borderSize);
        }
    }

    public void applyBorderSize() {
        // Sets the doodle stroke color from EditState's getTextEnd value; the layout is not
        // touched.
        collageView.setDoodleStrokeColor(EditState.getInstance().getTextEnd());
    }

    public void applyCornerSizeSetting() {
        if (layoutView != null) {
            int cornerSize = EditState.getInstance().getCornerSize();
            layoutView.setCornerSize(cornerSize);
        }
    }

    public void applyCornerSize() {
        // Sets the doodle stroke type from EditState's text index; the layout is not touched.
        collageView.setDoodleStrokeType(EditState.getInstance().getTextIndex());
    }

    public void applyLayoutSetting() {
        // Sets the doodle stroke size from EditState's photo index.
        collageView.setDoodleStrokeSize(EditState.getInstance().getPhotoIndex());
    }

    public void applySwapMode(SwapModeEvent event) {
        if (layoutView != null) {
            // Passes the event's value to the layout; with no layout view the event is ignored.
            layoutView.setSwapMode(event.getValue());
        }
    }

    // ── Item Operations ───────────────────────────────────────────

    public void flipSelectedItemHorizontal() {
        // Calls moveDown on the selected cell. Like the other item methods here, it does nothing
        // when there is no layout or no selected cell.
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            if (item != null) item.moveDown();
        }
    }

    public void flipSelectedItemVertical() {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Calls moveLeft on the selected cell.
            if (item != null) item.moveLeft();
        }
    }

    public void flipSelectedItemVerticalAlt() {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Calls flipVertically on the selected cell.
            if (item != null) item.flipVertically();
        }
    }

    public void resetSelectedItemScale() {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Calls moveRight on the selected cell.
            if (item != null) item.moveRight();
        }
    }

    public void resetSelectedItemRotation() {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Calls moveUp on the selected cell.
            if (item != null) item.moveUp();
        }
    }

    public void duplicateSelectedItem() {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Calls reset on the selected cell.
            if (item != null) item.reset();
        }
    }

    public void applySelectedItemEvent(ValueHolder holder) {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Rotates the selected cell by the holder's value.
            if (item != null) item.rotate(holder.getValue());
        }
    }

    public void lockSelectedItem() {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Calls zoomIn on the selected cell.
            if (item != null) item.zoomIn();
        }
    }

    public void unlockSelectedItem() {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Calls zoomOut on the selected cell.
            if (item != null) item.zoomOut();
        }
    }

    public void updateSelectedItem() {
        if (layoutView != null) {
            ItemView item = layoutView.getSelectedItem();
            // Calls flipHorizontally on the selected cell.
            if (item != null) item.flipHorizontally();
        }
    }

    public void stopLayoutEditing() {
        // The deselect event is posted even without a layout view, so listeners hear of it either
        // way.
        new LayoutDeselectEvent().post();
        if (layoutView != null) {
            layoutView.clearSelection();
        }
    }

    // ── Background ────────────────────────────────────────────────

    public void applyBackgroundChange(BackgroundChangedEvent event) {
        // Loads the frame image from the event's background path; EditState's background type is
        // not changed here.
        collageView.loadFrameImage(event.getBackground().getPath());
    }

    public void applyBackgroundByType() {
        // Chooses the renderer from the stored background's type code: 1 is blur, 3 is color, 4 is
        // gradient and 5 is texture, and any other code falls back to plain white. A null
        // background leaves the current one in place.
        Background background = EditState.getInstance().getBackground();
        if (background == null) return;

        switch (background.getType()) {
            case 1:
                applyBlurBackground();
                break;
            case 3:
                applyColorBackground();
                break;
            case 4:
                applyGradientBackground();
                break;
            case 5:
                applyTextureBackground();
                break;
            default:
                applyDefaultBackground();
                break;
        }
    }

    private void applyBlurBackground() {
        // A load already in flight makes this return; backgroundCallback then notices the newer
        // path and retries.
        Blur blur = EditState.getInstance().getBlur();
        if (blur == null || !backgroundLoader.isFinished()) return;

        // A non-empty path is a new source, decoded at canvas size. An empty path means the source
        // is already in pendingBitmap, so only the sampling is applied again. With an empty path
        // and no pendingBitmap, nothing changes.
        if (!TextUtils.isEmpty(blur.getPath())) {
            loadingPath = blur.getPath();
            backgroundLoader.execute(collageView.getActivity(), blur.getPath(), canvasWidth, canvasHeight);
        } else if (pendingBitmap != null) {
            if (blur.getSampling() == 0) {
                collageView.setBackgroundBitmap(pendingBitmap);
            } else {
                collageView.setBlurredBackground(pendingBitmap, blur.getSampling());
            }
        }
    }

    private void applyColorBackground() {
        Color color = EditState.getInstance().getColor();
        if (color == null) return;

        // Id 99 carries a ready color int in getPaletteColor; other colors hold a resource id that
        // is resolved through the application resources.
        if (color.getId() == 99) {
            collageView.setBackgroundColor(color.getPaletteColor());
        } else {
            collageView.setBackgroundColor(MusicVideoMakerApplication.getInstance().getResources().getColor(color.getColor()));
        }
    }

    private void applyGradientBackground() {
        Gradient gradient = EditState.getInstance().getGradient();
        if (gradient == null) return;

        GradientDrawable drawable = new GradientDrawable();
        // Type 2 gives a radial gradient centered at the top middle with a radius equal to the
        // canvas height, so it reaches the bottom edge. Any other type is a linear top-to-bottom
        // gradient.
        if (gradient.getType() == 2) {
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            drawable.setGradientCenter(0.5f, 0f);
            drawable.setGradientRadius(canvasHeight);
        } else {
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        }

        // Start and end are color resource ids, resolved here to color ints.
        int startColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getStartColor());
        int endColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getEndColor());
        drawable.setColors(new int[]{startColor, endColor});
        collageView.setBackgroundDrawable(drawable);
    }

    private void applyTextureBackground() {
        Texture texture = EditState.getInstance().getTexture();
        if (texture == null) return;

        Bitmap bitmap = null;
        // A from value of 1 decodes a file path; any other value opens the path as an asset.
        if (1 == texture.getFrom()) {
            try {
                // Catching Throwable also covers decoding errors such as OutOfMemoryError. The
                // bitmap stays null and the background is left unchanged.
                bitmap = BitmapFactory.decodeFile(texture.getPath());
            } catch (Throwable ex) {
                CrashReporter.reportException(ex);
            }
        } else {
            InputStream is = null;
            try {
                is = MusicVideoMakerApplication.getInstance().getAssets().open(texture.getPath());
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Throwable ex) {
                CrashReporter.reportException(ex);
            } finally {
                // The stream is closed whether or not decoding succeeded, and a failure while
                // closing is only reported.
                try {
                    if (is != null) is.close();
                } catch (Throwable ex) {
                    CrashReporter.reportException(ex);
                }
            }
        }

        // REPEAT on both axes tiles the texture across the canvas instead of stretching it.
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(MusicVideoMakerApplication.getInstance().getResources(), bitmap);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            collageView.setBackgroundDrawable(drawable);
        }
    }

    private void applyDefaultBackground() {
        // Color.WHITE is the ARGB int 0xFFFFFFFF (-1), opaque white; it is fully qualified because
        // Color here is the background bean.
        collageView.setBackgroundColor(android.graphics.Color.WHITE);
    }

    public void hideBackgroundView() {
        // Only hides the loading indicator.
        collageView.hideLoading();
    }

    // ── Stickers / Overlays ───────────────────────────────────────

    public void applyDrawableSticker(DrawableStickerEvent event) {
        // A null event is ignored. Each sticker gets a random UUID as its id, and the event's size
        // value is passed as the third argument.
        if (event != null) {
            Drawable drawable = event.getDrawable();
            int textureId = event.getSize();
            collageView.addDrawableSticker(new DrawableSticker(UUID.randomUUID().toString(), drawable, textureId));
        }
    }

    private TextSticker getSelectedTextSticker() {
        // Returns the current sticker only if it is a TextSticker, so the text methods below do
        // nothing for image stickers or when nothing is selected.
        StickerView stickerView = collageView.getStickerView();
        if (stickerView != null) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                return (TextSticker) sticker;
            }
        }
        return null;
    }

    public void applyStickerText(SelectTextAlignmentEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        // updateLayout follows because alignment changes how the text is laid out; invalidate then
        // redraws the sticker view.
        ts.setAlignment(event.getAlignment()).updateLayout();
        collageView.getStickerView().invalidate();
    }

    public void applyStickerColor(SelectTextColorEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        Color color = event.getColor();
        // The color's resource id is resolved to an int and passed together with the color's id.
        ts.setTextColor(color.getId(), MusicVideoMakerApplication.getInstance().getResources().getColor(color.getColor()));
        collageView.getStickerView().invalidate();
    }

    public void applyStickerShadow(SelectTextDegreeEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        // The event holds an absolute angle, so the sticker is rotated by the difference: at 30
        // with a target of 90, it rotates by 60.
        ts.rotate(event.getValue() - ts.getCurrentAngle());
        collageView.getStickerView().invalidate();
    }

    public void applyStickerFont(SelectTextFontEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        Font font = event.getFont();
        // Integer.MAX_VALUE marks the font with no asset, and a null typeface is passed for it.
        // Any other font is loaded from the assets by path on each call.
        if (font.getId() == Integer.MAX_VALUE) {
            ts.setTypeface(font.getId(), null);
        } else {
            Typeface typeface = Typeface.createFromAsset(
                    MusicVideoMakerApplication.getInstance().getAssets(), font.getPath());
            ts.setTypeface(font.getId(), typeface);
        }
        ts.updateLayout();
        collageView.getStickerView().invalidate();
    }

    public void applyStickerGradient(SelectTextGradientEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        Gradient gradient = event.getGradient();
        int startColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getStartColor());
        int endColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getEndColor());

        Shader shader;
        if (gradient.getType() == 2) {
            // The radial shader is centered at the sticker's top middle with its max width as the
            // radius. The linear one runs top to bottom over the sticker's current height.
            shader = new RadialGradient(ts.getWidth() / 2, 0, ts.getMaxWidth(),
                    startColor, endColor, Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(0, 0, 0, ts.getHeight(),
                    startColor, endColor, Shader.TileMode.CLAMP);
        }
        // The gradient id is stored together with the shader.
        ts.setTextShader(gradient.getId(), shader);
        collageView.getStickerView().invalidate();
    }

    public void applyStickerOpacity(LetterSpacingEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        int value = event.getValue();
        // The value is scaled by 0.01, so 50 gives a spacing of 0.5.
        float spacing = (value * .01f) * 1;
        ts.setLetterSpacing(value, spacing);
        ts.updateLayout();
        collageView.getStickerView().invalidate();
    }

    public void applyStickerScale(LineSpacingEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        int value = event.getValue();
        // The extra line spacing is value percent of 20dp: 50 gives 10dp, which is 30 px at
        // density 3. The multiplier passed is 1.
        float spacing = (value * .01f) * ScreenUtils.dpToPx(20);
        ts.setLineSpacing(value, spacing, 1);
        ts.updateLayout();
        collageView.getStickerView().invalidate();
    }

    public void applyTextColor(SelectTextOutlineColorEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        Color color = event.getColor();
        ts.setStrokeColor(color.getId(), MusicVideoMakerApplication.getInstance().getResources().getColor(color.getColor()));
        collageView.getStickerView().invalidate();
    }

    public void applyTextGradient(OutlineGradientEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        Gradient gradient = event.getGradient();
        int startColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getStartColor());
        int endColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getEndColor());

        Shader shader;
        if (gradient.getType() == 2) {
            shader = new RadialGradient(ts.getWidth() / 2, 0, ts.getMaxWidth(),
                    startColor, endColor, Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(0, 0, 0, ts.getHeight(),
                    startColor, endColor, Shader.TileMode.CLAMP);
        }
        // Uses the same shader construction as applyStickerGradient, applied to the outline
        // instead of the fill.
        ts.setStrokeShader(gradient.getId(), shader);
        collageView.getStickerView().invalidate();
    }

    public void applyStickerStroke(OutlineThicknessEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        int value = event.getValue();
        // The stroke width is value times 0.1, so 50 gives 5.
        float stroke = (value * .01f) * 10;
        ts.setStrokeWidth(value, stroke);
        collageView.getStickerView().invalidate();
    }

    public void applyStickerEffect(ShadowEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        // The shadow value is passed through unchanged.
        ts.setShadow(event.getValue());
        collageView.getStickerView().invalidate();
    }

    public void applyStickerAlpha(TransparencyEvent event) {
        TextSticker ts = getSelectedTextSticker();
        if (ts == null) return;

        int value = event.getValue();
        // The value is a transparency amount: 0 gives alpha 255, 40 gives 255 - 102 = 153, and 100
        // gives 0.
        int alpha = (int) (255 - (value * .01f * 255));
        ts.setAlpha(value, alpha);
        collageView.getStickerView().invalidate();
    }

    public void addTextSticker(InputTextEvent event) {
        if (event == null) return;

        // Editing replaces the text of the currently selected text sticker; if none is selected,
        // nothing happens.
        if (event.isEditing()) {
            StickerView stickerView = collageView.getStickerView();
            if (stickerView != null) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker instanceof TextSticker) {
                    TextSticker ts = (TextSticker) sticker;
                    ts.setText(event.getText());
                    ts.updateLayout();
                    stickerView.invalidate();
                    // The sticker becomes EditState's overlay, and listeners are told that it
                    // changed.
                    EditState.getInstance().setOverlay(ts);
                    new StickerChangedEvent().post();
                }
            }
        } else {
            // A new sticker is 100dp narrower than the canvas and 50dp tall, white, text size 20
            // and centered, so canvasWidth must already be set.
            int width = canvasWidth - ScreenUtils.dpToPx(100);
            int height = ScreenUtils.dpToPx(50);
            int color = MusicVideoMakerApplication.getInstance().getResources().getColor(R.color.white_color);

            TextSticker ts = new TextSticker(collageView.getActivity(),
                    UUID.randomUUID().toString(), width, height, ScreenUtils.dpToPx(10));
            ts.setText(event.getText());
            ts.setSolidTextColor(color);
            ts.setTextSize(20);
            ts.setAlignment(Layout.Alignment.ALIGN_CENTER);
            ts.updateLayout();
            collageView.addTextSticker(ts);
            EditState.getInstance().setOverlay(ts);
            new StickerChangedEvent().post();
        }
    }

    public void onStickerSelected(Sticker sticker) {
        // Selecting a text sticker posts a DeleteTextEvent; other stickers post nothing.
        if (sticker instanceof TextSticker) {
            new DeleteTextEvent().post();
        }
    }

    public void onStickerChanged(Sticker sticker) {
        // Any layout cell selection is cleared first, so a sticker and a cell are not selected
        // together.
        stopLayoutEditing();
        // A text sticker becomes the overlay and posts the selected and changed events; a drawable
        // sticker posts only ImageSelectedEvent.
        if (sticker instanceof TextSticker) {
            new StickerSelectedEvent().post();
            EditState.getInstance().setOverlay((TextSticker) sticker);
            new StickerChangedEvent().post();
        } else if (sticker instanceof DrawableSticker) {
            new ImageSelectedEvent().post();
        }
    }

    // ── Save / Share ──────────────────────────────────────────────

    public void openSaveScreen() {
        // A layout and a laid-out container are required. A zero size would make
        // Bitmap.createBitmap throw during the capture.
        if (layoutView == null) return;

        FrameLayout container = collageView.getContainer();
        if (container.getWidth() <= 0 || container.getHeight() <= 0) return;

        // The save screen starts first, and the capture runs 500 ms later on the main handler.
        SaveActivity.start(collageView.getActivity());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveCollageBitmap();
            }
        }, 500);
    }

    private void saveCollageBitmap() {
        // Selections are cleared, and another 500 ms passes before drawing, which gives the views
        // time to redraw without selection marks.
        stopLayoutEditing();
        collageView.getStickerView().unselectCurrentSticker();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    FrameLayout container = collageView.getContainer();
                    int width = container.getWidth();
                    int height = container.getHeight();

                    // The container is drawn at its own pixel size into an ARGB_8888 bitmap at 4
                    // bytes per pixel, so a 1080×1080 container takes 4,665,600 bytes.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    container.draw(canvas);

                    File outFile = new File(CollagePaths.createOutputPath());
                    ImageSaver.save(bitmap, outFile, new ImageSaver.ImageSaveCallback() {
                        @Override
                        public void onSaved(final File file) {
                            // A null or missing file ends the flow without a scan or a share.
                            if (file == null || !file.exists()) return;

                            // Posting to the main handler runs the media scan and the share event
                            // on the UI thread, whatever thread delivers onSaved.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    StorageUtils.scanMediaFile(file);
                                    new ImageShareTask(file.getAbsolutePath()).post();
                                }
                            });
                        }
                    });
                } catch (Throwable ex) {
                    // A failure while capturing or saving, including running out of memory, is
                    // reported, and nothing is shared.
                    CrashReporter.reportException(ex);
                }
            }
        }, 500);
    }

    // ── Helpers ───────────────────────────────────────────────────

    private void centerLayout() {
        // Each offset is half the gap between the canvas and the available area, using integer
        // division: a canvas 843 wide on a 1080 screen gives -237 / 2 = -118.
        int width = canvasWidth - ScreenUtils.getScreenWidth();
        int height = canvasHeight - layoutHeight;
        collageView.setDoodleViewPosition((width / 2), (height / 2));
    }

    private void selectFirstRatio() {
        // Single-photo mode keeps its ratio.
        if (EditState.getInstance().isSinglePhoto()) return;

        // A throwaway layout view is created only to ask whether the layout is draggable; only
        // non-draggable layouts are reset to the first ratio.
        if (!LayoutViewFactory.getInstance().create(collageView.getActivity()).isDraggable()) {

            List<Ratio> ratios = EditState.getInstance().getRatioList();
            if (ratios != null && ratios.size() > 0) {
                // Every ratio's flag is cleared first, so only the first stays selected, and the
                // ratio count is reset to 0.
                for (Ratio entry : ratios) {
                    entry.setSelected(false);
                }

                Ratio entry = ratios.get(0);
                entry.setSelected(true);
                EditState.getInstance().setRatioCount(0);
                EditState.getInstance().setSelectedRatio(entry);
                new ChangeRatioTo11Event().post();
            }
        }
    }

    private void updateCanvasSize() {
        // Starts square at the screen width; a null ratio, or equal X and Y, keeps it square.
        canvasWidth = ScreenUtils.getScreenWidth();
        canvasHeight = ScreenUtils.getScreenWidth();

        Ratio ratio = EditState.getInstance().getSelectedRatio();
        if (ratio != null) {
            if (ratio.getX() > ratio.getY()) {
                // For a landscape ratio, the height follows from the width: with Y/X = 0.5625 on a
                // 1080 width, the height is 607 (607.5 truncated).
                canvasHeight = (int) (canvasWidth * (ratio.getY() / ratio.getX()));
            } else if (ratio.getX() < ratio.getY()) {
                // For a portrait ratio, the available width-to-height is compared with the target.
                // If it is narrower, the width is kept and the height derived; otherwise the
                // height is capped at layoutHeight and the width derived. Example: width 1080,
                // layoutHeight 1500 and X/Y = 0.5625 give 0.72, which is not below 0.5625, so the
                // height is 1500 and the width is 843.
                float widthHeightRatio = (canvasWidth * 1.0f) / (1.0f * layoutHeight);
                float targetRatio = ratio.getX() / ratio.getY();

                if (widthHeightRatio < targetRatio) {
                    canvasHeight = (int) (canvasWidth * (ratio.getY() / ratio.getX()));
                } else {
                    canvasHeight = layoutHeight;
                    canvasWidth = (int) (canvasHeight * (ratio.getX() / ratio.getY()));
                }
            }
        }

        // The view gets the final size; createLayoutView and the background renderers then read
        // canvasWidth and canvasHeight.
        collageView.setCanvasSize(canvasWidth, canvasHeight);
    }

    private void removeLayoutView() {
        if (layoutView != null) {
            // Detaches the layout and nulls the field, so the layout methods do nothing until a
            // new one is created.
            collageView.removeLayoutView(layoutView);
            layoutView = null;
        }
    }

    private void showRatioView() {
        ImageView imageView = collageView.getFrameView();
        // Visibility changes and ShowFrameEvent is posted only if the frame was not already
        // visible, so repeated calls post nothing.
        if (imageView.getVisibility() != View.VISIBLE) {
            imageView.setVisibility(View.VISIBLE);
            new ShowFrameEvent().post();
        }
    }

    private void hideRatioView() {
        ImageView imageView = collageView.getFrameView();
        // HideFrameEvent is posted only when the frame actually goes from visible to invisible.
        if (imageView.getVisibility() != View.INVISIBLE) {
            imageView.setVisibility(View.INVISIBLE);
            new HideFrameEvent().post();
        }
    }

    private void updateRatioView() {
        Ratio ratio = EditState.getInstance().getSelectedRatio();
        // Id 1 shows the frame and other ids hide it; unlike the constructor, a null ratio leaves
        // the visibility as it is.
        if (ratio != null) {
            if (1 == ratio.getId()) {
                showRatioView();
            } else {
                hideRatioView();
            }
        }
    }

    public void computeLayoutHeight() {
        // Screen height minus the top bar, the effect panel and a bottom margin.
        layoutHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(69)
                - (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_layout_height)
                - ScreenUtils.dpToPx(30);

        // The doodle area takes the full screen width and this height. Example: a 2000 px screen
        // at density 3 with a 450 px effect panel gives 2000 - 207 - 450 - 90 = 1253. The layout
        // is then removed and the loading indicator shown.
        collageView.setDoodleViewSize(ScreenUtils.getScreenWidth(), layoutHeight);
        resetLayout();
    }

    public boolean isEditingInCollage() {
        // Casts the view's activity to CollageActivity, so any other activity type throws a
        // ClassCastException.
        return ((CollageActivity) collageView.getActivity()).isEditing();
    }

    public boolean handleBackPress() {
        // Back first clears a selected cell, then a selected sticker; returning false leaves the
        // back press to the caller.
        if (layoutView != null && layoutView.getSelectedItem() != null && layoutView.getSelectedItem().isSelected()) {
            layoutView.clearSelection();
            return true;
        }

        if (collageView.getStickerView() != null && collageView.getStickerView().getCurrentSticker() != null) {
            collageView.getStickerView().unselectCurrentSticker();
            return true;
        }

        return false;
    }

    // ── Full Rebuild ─────────────────────────────────────────────

    public void rebuildEditor() {
        // Order matters: the ratio is settled first, then the canvas size, which centering and the
        // new layout view depend on. The background uses the new canvas size, and the frame
        // visibility follows the final ratio.
        collageView.hideLoading();
        selectFirstRatio();
        updateCanvasSize();
        centerLayout();
        removeLayoutView();
        createLayoutView();
        applyBackgroundByType();
        updateRatioView();
    }

    public void reloadEditor() {
        // Runs the same full rebuild as rebuildEditor.
        rebuildEditor();
    }

    public void resumeEditor() {
        rebuildEditor();
    }

    public void restoreEditor() {
        rebuildEditor();
    }

    public void refreshBitmapsAfterReset() {
        // Hides loading and reloads the bitmaps into the existing layout without rebuilding it;
        // with no layout view, only the loading indicator is hidden.
        collageView.hideLoading();
        if (layoutView != null) {
            layoutView.setBitmapList(EditState.getInstance().getBitmaps());
        }
    }

    public void resetLayout() {
        // Removes the layout and shows loading. A layout appears again only when createLayoutView
        // runs, through rebuildEditor.
        removeLayoutView();
        collageView.showLoading();
    }

    public void hideCollage() {
        // Only shows the loading indicator; the layout stays attached.
        collageView.showLoading();
    }

    public void hideCollageView() {
        collageView.showLoading();
    }

    public void refreshLayoutBitmaps() {
        // Does the same as refreshBitmapsAfterReset.
        collageView.hideLoading();
        if (layoutView != null) {
            layoutView.setBitmapList(EditState.getInstance().getBitmaps());
        }
    }
}
