/*
 * Drives the photo editor canvas. It sizes and centers the canvas from the screen and the chosen
 * ratio, rebuilds the freestyle photo view, paints the background chosen in the shared EditState,
 * and applies text and image sticker edits that arrive as events. Most methods read EditState and
 * push the result into the host view held in callbackHost. Blur backgrounds load asynchronously
 * through one reused task, and the result is checked against the still-selected path before it is
 * used. layoutCanvas must run before resetCanvas or updateRatio, because the canvas height comes
 * from bottomHeight, which only layoutCanvas sets.
 */
package app.background3;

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

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;
import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Blur;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.photomodule.background.bean.Texture;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.photomodule.text.bean.Font;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.save.SaveActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import app.background2.BackgroundBitmapTask;
import app.task.AsyncTaskWrapper;
import cache.EditState;
import app.util.CrashReporter;
import app.util.ScreenUtils;
import app.util.StorageUtils;
import app.freestyle8.TransformItem;
import editor.EditorView;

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

import frame.BackgroundChangedEvent;
import frame.HideFrameEvent;
import frame.ShowFrameEvent;
import stickerevent.DrawableStickerEvent;
import app.storage.CacheDir;
import export.ImageSaver;
import share.ImageShareTask;
import freestyle.FreestyleItemClickedEvent;
import freestyle.FreestyleItemUnselectedEvent;
import photoevent.RemovePhotoEvent;
import freestyle.FreestyleConfig;
import selection.SelectedPhotos;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;

public class BackgroundRenderer {

    /**
     * Bound to the main looper, so posted work such as a blur reload or the media scan after
     * saving runs on the UI thread.
     */
    private Handler handler;
    /**
     * Height available for the canvas, set by layoutCanvas from the screen height minus fixed
     * margins and the effect layout height; it stays 0 until that call.
     */
    private int bottomHeight;
    /**
     * Canvas size computed by updateCanvasSize; the freestyle view, blur loads, radial gradients
     * and new text stickers all read it, so it must be current before they run.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Last bitmap loaded for a blur background, kept so that a later applyBlurBackground with an
     * empty path can redraw it without loading the file again.
     */
    private Bitmap backgroundBitmap;
    /**
     * Path of the load in flight, or null; the callback compares it with the current blur path so
     * that a result for an image no longer selected is dropped.
     */
    private String loadingPath;
    private EditorView callbackHost;
    /**
     * One task instance serves every blur load; applyBlurBackground starts it only after the
     * previous run has finished.
     */
    private BackgroundBitmapTask blurLoader;
    /**
     * Null after releaseFreestyleView until createFreestyleView replaces it, which is why every
     * use is guarded by a null check.
     */
    private FreestyleView freestyleView;

    /**
     * Receives blur bitmaps from blurLoader. loadingPath is cleared first so that the next load
     * can record its own path. A result is used only while the background is still type 1 and the
     * blur still points at the loaded path. If another path was chosen in the meantime,
     * applyBlurBackground is posted to load it. A null result leaves the background unchanged.
     */
    private AsyncTaskWrapper.Listener<Bitmap> bitmapCallback = new AsyncTaskWrapper.Listener<Bitmap>() {

        @Override
        public void onResult(Bitmap result) {
            String loadedPath = loadingPath;
            loadingPath = null;
            if (result != null) {
                Background background = EditState.getInstance().getBackground();
                if (background == null || background.getType() != 1) {
                    return;
                }

                Blur blur = EditState.getInstance().getBlur();
                if (blur != null) {
                    if (!TextUtils.equals(loadedPath, blur.getPath())) {
                        // Another image was picked while this one loaded, so load that one instead.
                        if (!TextUtils.isEmpty(blur.getPath())) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    applyBlurBackground();
                                }
                            });
                        }
                        return;
                    }
                    backgroundBitmap = result;
                    // Sampling 0 shows the bitmap as the background unblurred; any other value is
                    // passed on as the blur level.
                    if (blur.getSampling() == 0) {
                        callbackHost.setBackgroundBitmap(backgroundBitmap);
                    } else {
                        callbackHost.setBlurredBackground(backgroundBitmap, blur.getSampling());
                    }
                    // Clearing the path marks the image as loaded, so the next applyBlurBackground
                    // reuses backgroundBitmap, for example when only the sampling changes, instead
                    // of decoding the file again.
                    blur.setPath("");
                }
            }
        }
    };
    /**
     * Keeps EditState's pick index in step with the freestyle view: -1 means nothing is picked,
     * and any other value is an index into EditState's photo list.
     */
    private FreestyleView.Listener freestyleListener = new FreestyleView.Listener() {

        @Override
        public void onItemDrag(TransformItem item) {
        }

        @Override
        public void onItemUnselected() {
            EditState.getInstance().setPickIndex(-1);
            new FreestyleItemUnselectedEvent().post();
        }

        @Override
        public void onItemRemoved(TransformItem item) {
            // Items without a photo are ignored; otherwise the photo is dropped from the selected
            // photos, its removal is announced, and the pick index is reset to -1.
            Photo photo = item.getPhoto();
            if (photo != null) {
                SelectedPhotos.getInstance().remove(photo);
                new RemovePhotoEvent(photo).post();
                EditState.getInstance().setPickIndex(-1);
                new FreestyleItemUnselectedEvent().post();
            }
        }

        @Override
        public void onItemDown(TransformItem item) {
        }

        @Override
        public void onItemUp(TransformItem item) {
        }

        @Override
        public void onItemFlipped(TransformItem item) {
        }

        @Override
        public void onItemRotated(TransformItem item) {
        }

        @Override
        public void onItemClicked(TransformItem item) {
            Photo photo = item.getPhoto();
            if (photo != null) {
                List<Photo> list = EditState.getInstance().getPhotos();
                if (list != null && list.size() > 0) {
                    int index = -1;
                    // The loop does not stop at the first match, so with duplicate paths the last
                    // one wins: for paths a, b, a, a click on a gives index 2.
                    for (int i = 0; i < list.size(); i++) {
                        Photo p = list.get(i);
                        if (p.getPath() != null && p.getPath().equals(photo.getPath())) {
                            index = i;
                        }
                    }
                    // When no path matches, the pick index is left unchanged and no event is
                    // posted.
                    if (index > -1) {
                        EditState.getInstance().setPickIndex(index);
                        new FreestyleItemClickedEvent().post();
                    }
                }
            }
        }
    };

    /**
     * The listener is attached once here, so the same task and callback serve every later blur
     * load.
     */
    public BackgroundRenderer(EditorView callbackHost) {
        this.callbackHost = callbackHost;
        blurLoader = new BackgroundBitmapTask();
        blurLoader.setListener(bitmapCallback);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Nulls the field after release so a second call does nothing, then removes the freestyle views
     * from the host so the released view is no longer drawn.
     */
    private void releaseFreestyleView() {
        if (freestyleView != null) {
            freestyleView.release();
            freestyleView = null;
            callbackHost.removeFreestyleViews();
        }
    }

    /**
     * Runs 500 ms after saveCollage. Selections are cleared before the container is drawn into the
     * bitmap, and the draw itself runs another 500 ms later on the main thread.
     */
    private void saveCollage2() {
        clearFreestyleSelection();
        callbackHost.getStickerView().unselectCurrentSticker();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    FrameLayout frameLayout = callbackHost.getContainer();
                    // The ARGB_8888 bitmap matches the container's current size. Any failure here,
                    // including running out of memory, is caught below and reported instead of
                    // thrown.
                    Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    frameLayout.draw(new Canvas(bitmap));
                    // The file name is the current time in milliseconds, so each save writes a new
                    // file in the cache directory.
                    ImageSaver.save(bitmap, new File(CacheDir.getPath(), System.currentTimeMillis() + ".jpg"), new ImageSaver.ImageSaveCallback() {
                        @Override
                        public void onSaved(final File file) {
                            if (file != null && file.exists()) {
                                // The media scan and the share event are posted so that they run
                                // on the main thread, whichever thread delivers onSaved.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        StorageUtils.scanMediaFile(file);
                                        new ImageShareTask(file.getAbsolutePath()).post();
                                    }
                                });
                            }
                        }
                    });
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                }
            }
        }, 500);
    }

    /**
     * Starts from the full screen width and bottomHeight, then shrinks one side to fit the ratio.
     * When the ratio is wider than tall, the width is kept and the height becomes width times y
     * over x. When it is taller than wide, the height is kept and the width becomes height times x
     * over y. A ratio of exactly 1 by 1 gives a square of screen width. An equal ratio with other
     * values, such as 2 by 2, matches no branch and keeps the full area, and so does a null ratio.
     */
    private void updateCanvasSize() {
        canvasWidth = ScreenUtils.getScreenWidth();
        canvasHeight = bottomHeight;

        Ratio ratio = EditState.getInstance().getRatio();
        if (ratio != null) {
            if (ratio.getX() > ratio.getY()) {
                canvasHeight = (int) (canvasWidth * (ratio.getY() / ratio.getX()));
            } else if (ratio.getX() < ratio.getY()) {
                canvasWidth = (int) (canvasHeight * (ratio.getX() / ratio.getY()));
            } else if (1.0f == ratio.getX() && 1.0f == ratio.getY()) {
                canvasHeight = ScreenUtils.getScreenWidth();
            }
        }
        callbackHost.setDisplaySize(canvasWidth, canvasHeight);
    }

    /**
     * Each offset is half the difference between the canvas and the available area, and it is
     * negative when the canvas is smaller: a 540 wide canvas on a 1080 screen gives x -270, and a
     * canvas height of 1080 with bottomHeight 1500 gives y -210.
     */
    private void centerCanvas() {
        int canvasX = (canvasWidth - ScreenUtils.getScreenWidth()) / 2;
        int canvasY = (canvasHeight - bottomHeight) / 2;
        callbackHost.setDoodleViewPosition(canvasX, canvasY);
    }

    /**
     * Builds the freestyle view at the current canvas size from EditState's photos and bitmaps, so
     * updateCanvasSize must have run first.
     */
    private void createFreestyleView() {
        freestyleView = FreestyleConfig.getInstance().create(callbackHost.getActivity());
        freestyleView.setListener(freestyleListener);
        // A new canvas has no photo selected.
        EditState.getInstance().setPickIndex(-1);
        freestyleView.setSize(canvasWidth, canvasHeight);
        freestyleView.setPhotos(EditState.getInstance().getPhotos(), EditState.getInstance().getBitmaps());
        callbackHost.addFreestyleView(freestyleView);
    }

    /**
     * Does nothing while a load is still running; that load's callback notices a changed path and
     * posts this method again. A non-empty path starts a load scaled to the canvas size. An empty
     * path redraws backgroundBitmap with the current sampling, or does nothing if no bitmap has
     * been loaded yet.
     */
    private void applyBlurBackground() {
        Blur blur = EditState.getInstance().getBlur();
        if (blur != null && blurLoader.isFinished()) {
            if (!TextUtils.isEmpty(blur.getPath())) {
                loadingPath = blur.getPath();
                blurLoader.execute(callbackHost.getActivity(), blur.getPath(), canvasWidth, canvasHeight);
            } else if (backgroundBitmap != null) {
                if (blur.getSampling() == 0) {
                    callbackHost.setBackgroundBitmap(backgroundBitmap);
                } else {
                    callbackHost.setBlurredBackground(backgroundBitmap, blur.getSampling());
                }
            }
        }
    }

    private void applyColorBackground() {
        Color color = EditState.getInstance().getColor();
        if (color != null) {
            // Id 99 carries a ready color int in getPaletteColor; every other id treats getColor
            // as a color resource id and resolves it through the app resources.
            if (color.getId() == 99) {
                callbackHost.setBackgroundColor(color.getPaletteColor());
            } else {
                callbackHost.setBackgroundColor(MusicVideoMakerApplication.getInstance().getResources().getColor(color.getColor()));
            }
        }
    }

    private void applyGradientBackground() {
        Gradient gradient = EditState.getInstance().getGradient();
        if (gradient != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Type 2 draws a radial gradient from the top center with a radius equal to the canvas
            // height; every other type draws a linear gradient from top to bottom.
            if (gradient.getType() == 2) {
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                gradientDrawable.setGradientCenter(0.5f, 0f);
                gradientDrawable.setGradientRadius(canvasHeight);
            } else {
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            }
            // The start and end colors are color resource ids resolved through the app resources.
            gradientDrawable.setColors(new int[]{MusicVideoMakerApplication.getInstance().getResources()
                    .getColor(gradient.getStartColor()), MusicVideoMakerApplication.getInstance().getResources()
                    .getColor(gradient.getEndColor())});
            callbackHost.setBackgroundDrawable(gradientDrawable);
        }
    }

    private void applyTextureBackground() {
        Texture texture = EditState.getInstance().getTexture();
        if (texture != null) {
            Bitmap bitmap = null;
            // A from value of 1 decodes the path as a file; any other value opens the path as an
            // app asset.
            if (1 == texture.getFrom()) {
                try {
                    // decodeFile returns null instead of throwing when the file cannot be read or
                    // decoded, and the null check below covers that case.
                    bitmap = BitmapFactory.decodeFile(texture.getPath());
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                }
            } else {
                InputStream inputStream = null;
                try {
                    inputStream = MusicVideoMakerApplication.getInstance().getAssets().open(texture.getPath());
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                } finally {
                    // The stream is closed in finally, so it is released even when decoding fails.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable e) {
                            CrashReporter.reportException(e);
                        }
                    }
                }
            }
            // If no bitmap could be decoded, the previous background stays in place. The bitmap is
            // tiled in both directions, not stretched.
            if (bitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(MusicVideoMakerApplication.getInstance().getResources(), bitmap);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                callbackHost.setBackgroundDrawable(bitmapDrawable);
            }
        }
    }

    private void applyDefaultBackground() {
        // Color.WHITE is 0xFFFFFFFF (-1), opaque white; it is fully qualified because Color here is
        // the background bean.
        callbackHost.setBackgroundColor(android.graphics.Color.WHITE);
    }

    /**
     * Saves only when a freestyle view exists and the container has a nonzero size, since a bitmap
     * cannot be created at zero size. The save screen starts at once, and the capture follows
     * about one second later: 500 ms here plus 500 ms in saveCollage2.
     */
    public void saveCollage() {
        if (freestyleView == null) {
            return;
        }
        FrameLayout frameLayout = callbackHost.getContainer();
        if (frameLayout.getWidth() > 0 && frameLayout.getHeight() > 0) {
            SaveActivity.start(callbackHost.getActivity());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveCollage2();
                }
            }, 500);
        }
    }

    /**
     * These three setters copy EditState values into the doodle brush: the text end value becomes
     * the stroke color, the text index the stroke type, and the photo index the stroke size.
     */
    public void setBackgroundRatio() {
        callbackHost.setDoodleStrokeColor(EditState.getInstance().getTextEnd());
    }

    public void setBackgroundOffset() {
        callbackHost.setDoodleStrokeType(EditState.getInstance().getTextIndex());
    }

    public void setBackgroundRotation() {
        callbackHost.setDoodleStrokeSize(EditState.getInstance().getPhotoIndex());
    }

    /**
     * Loads the frame image from the path of the event's background.
     */
    public void onStickerChanged(BackgroundChangedEvent event) {
        callbackHost.loadFrameImage(event.getBackground().getPath());
    }

    /**
     * A null event adds nothing. Each sticker gets a random UUID string as its id, and the event's
     * size value is passed as the third constructor argument.
     */
    public void addDrawableSticker(DrawableStickerEvent event) {
        if (event != null) {
            Drawable drawable = event.getDrawable();
            int color = event.getSize();
            DrawableSticker drawableSticker = new DrawableSticker(UUID.randomUUID().toString(), drawable, color);
            callbackHost.addDrawableSticker(drawableSticker);
        }
    }

    /**
     * Sets the text alignment of the selected sticker. Like the setters below, it does nothing
     * unless the current sticker is a TextSticker, and it rebuilds the layout because alignment
     * changes where the lines sit.
     */
    public void setStickerFlip(SelectTextAlignmentEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                ((TextSticker) sticker).setAlignment(event.getAlignment()).updateLayout();
                view.invalidate();
            }
        }
    }

    public void setStickerColor(SelectTextColorEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                Color color = event.getColor();
                // The color id is stored together with the color int resolved from the Color's
                // resource id.
                textSticker.setTextColor(color.getId(), MusicVideoMakerApplication.getInstance().getResources().getColor(color.getColor()));
                view.invalidate();
            }
        }
    }

    /**
     * Sets an absolute angle by rotating by the difference from the current angle: at angle 30
     * with an event value of 90, it rotates by 60.
     */
    public void setStickerAlpha(SelectTextDegreeEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                sticker.rotate(event.getValue() - sticker.getCurrentAngle());
                view.invalidate();
            }
        }
    }

    public void setStickerFont(SelectTextFontEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                Font font = event.getFont();
                // Font id Integer.MAX_VALUE passes a null typeface; every other id loads its
                // typeface from the font's asset path.
                if (font.getId() == Integer.MAX_VALUE) {
                    textSticker.setTypeface(font.getId(), null);
                } else {
                    textSticker.setTypeface(font.getId(), Typeface.createFromAsset(MusicVideoMakerApplication.getInstance().getAssets(), font.getPath()));
                }
                textSticker.updateLayout();
                view.invalidate();
            }
        }
    }

    public void setStickerGradient(SelectTextGradientEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                Gradient gradient = event.getGradient();

                Shader textShader;
                int startColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getStartColor());
                int endColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getEndColor());
                if (gradient.getType() == 2) {
                    // Type 2 gives a radial shader centered at half the sticker width on its top
                    // edge, with its maximum width as the radius; other types give a vertical
                    // linear shader over the sticker height. CLAMP repeats the end colors beyond
                    // those bounds.
                    textShader = new RadialGradient(textSticker.getWidth() / 2, 0, textSticker.getMaxWidth(), startColor, endColor, Shader.TileMode.CLAMP);
                } else {
                    textShader = new LinearGradient(0, 0, 0, textSticker.getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
                }

                textSticker.setTextShader(gradient.getId(), textShader);
                view.invalidate();
            }
        }
    }

    /**
     * Sets letter spacing from the event value: the raw value is kept along with value times 0.01,
     * so 50 gives 0.5.
     */
    public void setStickerOpacity(LetterSpacingEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setLetterSpacing(event.getValue(), ((float) event.getValue() * 0.01f) * 1.0f);
                textSticker.updateLayout();
                view.invalidate();
            }
        }
    }

    /**
     * Sets line spacing: the extra space is value percent of 20 dp in pixels, so 50 adds 10 dp,
     * with a multiplier of 1.
     */
    public void setStickerSize(LineSpacingEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setLineSpacing(event.getValue(), ((float) event.getValue() * 0.01f) * ScreenUtils.dpToPx(20), 1.0f);
                textSticker.updateLayout();
                view.invalidate();
            }
        }
    }

    public void setStickerColorLayer(SelectTextOutlineColorEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                Color color = event.getColor();
                // The outline color uses the same id and resource lookup as the text color.
                textSticker.setStrokeColor(color.getId(), MusicVideoMakerApplication.getInstance().getResources().getColor(color.getColor()));
                view.invalidate();
            }
        }
    }

    /**
     * Builds the outline shader the same way setStickerGradient builds the fill shader, then sets
     * it as the stroke shader.
     */
    public void setStickerGradientLayer(OutlineGradientEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                Gradient gradient = event.getGradient();

                Shader textShader;
                int startColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getStartColor());
                int endColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getEndColor());
                if (gradient.getType() == 2) {
                    textShader = new RadialGradient(textSticker.getWidth() / 2, 0, textSticker.getMaxWidth(), startColor, endColor, Shader.TileMode.CLAMP);
                } else {
                    textShader = new LinearGradient(0, 0, 0, textSticker.getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
                }

                textSticker.setStrokeShader(gradient.getId(), textShader);
                view.invalidate();
            }
        }
    }

    public void setStickerStroke(OutlineThicknessEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                // The stroke width is value percent of 10, so 100 gives 10 and 25 gives about 2.5.
                textSticker.setStrokeWidth(event.getValue(), ((float) event.getValue() * 0.01f) * 10f);
                view.invalidate();
            }
        }
    }

    public void setStickerShadow(ShadowEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                ((TextSticker) sticker).setShadow(event.getValue());
                view.invalidate();
            }
        }
    }

    public void setStickerOpacity2(TransparencyEvent event) {
        StickerView view = callbackHost.getStickerView();
        if (view != null) {
            Sticker sticker = view.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                // Alpha is 255 minus value percent of 255, so the value works as transparency: 0
                // gives 255, fully opaque, and 100 gives about 0.
                textSticker.setAlpha(event.getValue(), (int) (255F - ((float) event.getValue() * 0.01f) * 255F));
                view.invalidate();
            }
        }
    }

    /**
     * Turns doodle touch on and clears the freestyle selection; hideBorder turns doodle touch back
     * off.
     */
    public void lockCanvas() {
        callbackHost.setDoodleTouchEnabled(true);
        clearFreestyleSelection();
    }

    public void clearSelection() {
        clearFreestyleSelection();
    }

    /**
     * Only text stickers post a DeleteTextEvent when selected; other sticker types post nothing.
     */
    public void onStickerSelected(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            new DeleteTextEvent().post();
        }
    }

    /**
     * Clears the freestyle selection first, so a photo and a sticker are not selected at the same
     * time. A text sticker becomes EditState's overlay and is announced; a drawable sticker only
     * posts an image selection event.
     */
    public void onStickerAdded(Sticker sticker) {
        clearFreestyleSelection();
        if (sticker instanceof TextSticker) {
            new StickerSelectedEvent().post();
            EditState.getInstance().setOverlay((TextSticker) sticker);
            new StickerChangedEvent().post();
        } else if (sticker instanceof DrawableSticker) {
            new ImageSelectedEvent().post();
        }
    }

    /**
     * Mode 2 here and mode 1 in setFreestyleMode are passed to the freestyle view as they are;
     * without a freestyle view nothing happens.
     */
    public void clearFreestyle() {
        if (freestyleView != null) {
            freestyleView.setMode(2);
        }
    }

    /**
     * Dispatches on the background type: 1 is blur, 3 color, 4 gradient and 5 texture. Any other
     * type, including 2, falls back to opaque white. A null background leaves the current
     * background as it is.
     */
    public void applyBackground() {
        Background background = EditState.getInstance().getBackground();
        if (background != null) {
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
    }

    /**
     * Passes EditState's frame index to the freestyle view as its border size.
     */
    public void updateBorder() {
        if (freestyleView != null) {
            int frameIndex = EditState.getInstance().getFrameIndex();
            freestyleView.setBorderSize(frameIndex);
        }
    }

    /**
     * For example, a 2000 pixel screen at density 3 with a 600 pixel effect layout gives 2000 -
     * 207 - 600 - 90 = 1103. The doodle view is then sized to the screen width by that height.
     */
    public void layoutCanvas() {
        bottomHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(69) - (int) MusicVideoMakerApplication.getInstance()
                .getResources().getDimension(R.dimen.effect_layout_height) - ScreenUtils.dpToPx(30);
        callbackHost.setDoodleViewSize(ScreenUtils.getScreenWidth(), bottomHeight);
        relayoutCanvas();
    }

    /**
     * refreshCanvas and refreshFreestyleView do the same work: they hide loading and hand the
     * freestyle view the current photos and bitmaps. refreshFreestyle does the second part without
     * touching the loading state.
     */
    public void refreshCanvas() {
        callbackHost.hideLoading();
        if (freestyleView != null) {
            freestyleView.setPhotos(EditState.getInstance().getPhotos(), EditState.getInstance().getBitmaps());
        }
    }

    public void refreshLayout() {
        callbackHost.showLoading();
    }

    /**
     * Clears one selection per press, the freestyle item before any sticker, and returns true when
     * it cleared something; it returns false when nothing was selected.
     */
    public boolean handleBackPress() {
        if (freestyleView != null) {
            TransformItem currentItem = freestyleView.getCurrentItem();
            if (currentItem != null) {
                freestyleView.clearSelection();
                return true;
            }
        }
        if (callbackHost.getStickerView() != null && callbackHost.getStickerView().getCurrentSticker() != null) {
            callbackHost.getStickerView().unselectCurrentSticker();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the whole canvas, then shows the frame view only for ratio id 1. The show and hide
     * events are posted only when the visibility actually changes; a frame view that is GONE
     * matches neither branch and stays hidden.
     */
    public void updateRatio() {
        resetCanvas();
        Ratio ratio = EditState.getInstance().getRatio();
        if (ratio != null) {
            ImageView imageView = callbackHost.getFrameView();
            if (1 == ratio.getId()) {
                if (imageView.getVisibility() == View.INVISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                    new ShowFrameEvent().post();
                }
            } else if (imageView.getVisibility() == View.VISIBLE) {
                imageView.setVisibility(View.INVISIBLE);
                new HideFrameEvent().post();
            }
        }
    }

    public void refreshFreestyle() {
        if (freestyleView != null) {
            freestyleView.setPhotos(EditState.getInstance().getPhotos(), EditState.getInstance().getBitmaps());
        }
    }

    /**
     * The order matters. The size is computed before centering and before the freestyle view is
     * built at that size. The old view is released before the new one is added. The background
     * comes last, so gradients and blur loads use the new canvas size.
     */
    public void resetCanvas() {
        callbackHost.hideLoading();
        updateCanvasSize();
        centerCanvas();
        releaseFreestyleView();
        createFreestyleView();
        applyBackground();
    }

    /**
     * Releases the freestyle view and shows loading; resetCanvas later hides loading and creates a
     * new view.
     */
    public void relayoutCanvas() {
        releaseFreestyleView();
        callbackHost.showLoading();
    }

    public void hideCanvas() {
        callbackHost.hideLoading();
    }

    public void refreshFreestyleView() {
        callbackHost.hideLoading();
        if (freestyleView != null) {
            freestyleView.setPhotos(EditState.getInstance().getPhotos(), EditState.getInstance().getBitmaps());
        }
    }

    public void relayout() {
        callbackHost.showLoading();
    }

    public void hideBorder() {
        callbackHost.setDoodleTouchEnabled(false);
    }

    public void clearFreestyleSelection() {
        if (freestyleView != null) {
            freestyleView.clearSelection();
        }
    }

    public void setFreestyleMode() {
        if (freestyleView != null) {
            freestyleView.setMode(1);
        }
    }

    /**
     * An editing event replaces the text of the selected text sticker and does nothing when the
     * selection is not text. Otherwise, a new white, centered, size 18 sticker is made with x set
     * to the canvas width less 100 dp, y set to 50 dp, and 10 dp in pixels as the last argument:
     * on a 1080 wide canvas at density 3, that is x 780, y 150 and 30. Both paths record the
     * sticker as EditState's overlay and post StickerChangedEvent.
     */
    public void addStickerFromDrawable(InputTextEvent event) {
        if (event != null) {
            if (event.isEditing()) {
                StickerView view = callbackHost.getStickerView();
                if (view != null) {
                    Sticker sticker = view.getCurrentSticker();
                    if (sticker instanceof TextSticker) {
                        TextSticker textSticker = (TextSticker) sticker;
                        textSticker.setText(event.getText());
                        textSticker.updateLayout();
                        view.invalidate();

                        EditState.getInstance().setOverlay(textSticker);
                        new StickerChangedEvent().post();
                    }
                }
            } else {
                int x = canvasWidth - ScreenUtils.dpToPx(100);
                int y = ScreenUtils.dpToPx(50);
                int maxTextSizePixels = ScreenUtils.dpToPx(10);
                int textColor = MusicVideoMakerApplication.getInstance().getResources().getColor(R.color.white_color);

                TextSticker textSticker = new TextSticker(callbackHost.getActivity(), UUID.randomUUID().toString(), x, y, maxTextSizePixels);
                textSticker.setText(event.getText());
                textSticker.setSolidTextColor(textColor);
                textSticker.setTextSize(18);
                textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                textSticker.updateLayout();

                callbackHost.addTextSticker(textSticker);

                EditState.getInstance().setOverlay(textSticker);
                new StickerChangedEvent().post();
            }
        }
    }
}
