/*
 * Drives the template editing screen. It scales the current template to fit the space left on
 * screen, builds the TemplateView holding one ItemView per template item, and forwards item
 * actions to whichever ItemView is selected. It applies text style events to the sticker currently
 * selected in the StickerView. It also saves the whole container as a JPEG and posts a share task
 * for the file. Most data is shared through the EditState singleton. templateView is null whenever
 * no template is shown, and every item action is skipped in that case. calculateAvailableHeight
 * must run before onTemplateChanged, because fitting the template reads availableHeight.
 */
package com.valrerex.musicvideomaker.phototemplate.presenter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.widget.FrameLayout;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.photomodule.layout.view.ItemView;
import com.valrerex.musicvideomaker.photomodule.text.bean.Font;
import com.valrerex.musicvideomaker.phototemplate.TemplateActivity;
import com.valrerex.musicvideomaker.phototemplate.bean.Item;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.phototemplate.view.TemplateView;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.save.SaveActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import text.DeleteTextEvent;
import text.ImageSelectedEvent;
import text.InputTextEvent;
import text.LetterSpacingEvent;
import text.LineSpacingEvent;
import text.OutlineGradientEvent;
import text.OutlineThicknessEvent;
import text.SelectTextAlignmentEvent;
import text.SelectTextColorEvent;
import text.SelectTextDegreeEvent;
import text.SelectTextFontEvent;
import text.SelectTextGradientEvent;
import text.SelectTextOutlineColorEvent;
import text.ShadowEvent;
import event.StickerChangedEvent;
import text.StickerSelectedEvent;
import text.TransparencyEvent;

import app.util.CrashReporter;
import app.util.ScreenUtils;
import app.util.StorageUtils;
import cache.EditState;
import share.ImageShareTask;
import export.ImageSaver;
import model.ValueHolder;
import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;
import template.editor.TemplateEditorView;
import paths.SavedPhotoDir;
import stickerevent.DrawableStickerEvent;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class TemplateEditPresenter
{

    /**
     * Bound to the main looper, so the delayed save work and the post-save work run on the UI
     * thread.
     */
    private Handler handler;
    private TemplateEditorView view;

    /**
     * Set by fitTemplateToScreen to the fitted template size. showTemplateView uses these to size
     * the TemplateView, and new text stickers use screenWidth for their width.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Screen height minus the toolbar, effect layout and margin heights, set by
     * calculateAvailableHeight. It stays 0 until that method runs.
     */
    private int availableHeight;

    private TemplateView templateView;

    public TemplateEditPresenter(TemplateEditorView editorView)
    {
        view = editorView;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The view is asked to refresh its layout before the reference is dropped. After this, every
     * item action is a no-op until showTemplateView builds a new view.
     */
    private void clearTemplateView()
    {
        if (templateView != null)
        {
            view.refreshLayout();
            templateView = null;
        }
    }

    /**
     * Item and sticker selections are cleared first, so their highlights are not drawn into the
     * saved image. The drawing itself runs 500 ms later on the main looper.
     */
    private void saveTemplateImage()
    {
        hideTemplateView();
        view.getStickerView().unselectCurrentSticker();

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {//@formatter:off
                try
                {
                    FrameLayout fl = view.getContainer();
                    // The bitmap matches the container's current pixel size. onSaveClicked has
                    // already rejected a zero width or height, which Bitmap.createBitmap does not
                    // accept.
                    Bitmap bm = Bitmap.createBitmap(fl.getWidth(), fl.getHeight(), Bitmap.Config.ARGB_8888);
                    fl.draw(new Canvas(bm));

                    // The file is named after the current time in milliseconds, inside the
                    // saved-photo directory.
                    ImageSaver.save(bm, new File(SavedPhotoDir.getPath(), System.currentTimeMillis() + ".jpg"), new ImageSaver.ImageSaveCallback()
                        {
                            @Override
                            public void onSaved(final File file)
                            {
                                if (file != null && file.exists())
                                {
                                    // The media scan and the share task are posted back to the
                                    // main-looper handler, and only when the saved file exists.
                                    handler.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                StorageUtils.scanMediaFile(file);
                                                new ImageShareTask(file.getAbsolutePath()).post();
                                            }
                                        });
                                }
                            }
                        });
                }
                catch (Throwable t)
                {
                    CrashReporter.reportException(t);
                }//@formatter:on
            }
        }, 500);
    }

    /**
     * Scales down only, never up. For example, a 1080x1920 template with screenWidth 720 and
     * availableHeight 1000 gives width ratio 0.667 and height ratio 0.521. The smaller one wins,
     * so the template becomes 563x1000 and every item's position and size is multiplied by 0.521.
     * The template and its items are changed in place, so a second call finds them already fitting
     * and leaves them alone.
     */
    private void fitTemplateToScreen()
    {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = availableHeight;

        Template template = EditState.getInstance().getTemplate();
        if (template != null)
        {
            int templateWidth = template.getWidth();
            int templateHeight = template.getHeight();

            float ratio = 1;
            // When the template fits in both directions, ratio stays 1 and the sizes pass through
            // unchanged.
            if (templateWidth > screenWidth || templateHeight > screenHeight)
            {
                float widthRatio = screenWidth / (float) templateWidth;
                float heightRatio = screenHeight / (float) templateHeight;
                ratio = Math.min(widthRatio, heightRatio);
            }

            float tw = templateWidth * ratio;
            float th = templateHeight * ratio;

            template.setWidth(Math.round(tw));
            template.setHeight(Math.round(th));

            List<Item> items = template.getItems();
            if (items != null && items.size() > 0)
            {
                for (Item item : items)
                {
                    item.setX(Math.round(item.getX() * ratio));
                    item.setY(Math.round(item.getY() * ratio));
                    item.setWidth(Math.round(item.getWidth() * ratio));
                    item.setHeight(Math.round(item.getHeight() * ratio));
                }
            }

            screenWidth = Math.round(tw);
            screenHeight = Math.round(th);
        }

        // Without a template, the stored value and the canvas size are simply the screen width and
        // the available height.
        EditState.getInstance().setTemplateIndexValue(screenHeight);

        view.setCanvasSize(screenWidth, screenHeight);
    }

    /**
     * Must follow fitTemplateToScreen, because the view is set up with the fitted screenWidth and
     * screenHeight and with the already scaled items.
     */
    private void showTemplateView()
    {
        Template template = EditState.getInstance().getTemplate();
        if (template != null)
        {
            templateView = new TemplateView(view.getActivity(), this);
            templateView.setup(screenWidth, screenHeight, template.getItems());
            templateView.setImage(EditState.getInstance().getCoverBitmap());
            templateView.setBitmapList(EditState.getInstance().getBitmaps());

            view.showTemplate(templateView);
        }
    }

    public void playSelectedItem()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.play();
        }
    }

    public void pauseSelectedItem()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.pause();
        }
    }

    /**
     * Returns without doing anything if no template is shown or the container has not been laid
     * out yet. Otherwise it opens SaveActivity and calls saveTemplateImage after 500 ms. That
     * method waits another 500 ms before drawing.
     */
    public void onSaveClicked()
    {
        if (templateView == null)
            return;

        FrameLayout fl = view.getContainer();
        if (fl.getWidth() <= 0 || fl.getHeight() <= 0)
            return;

        SaveActivity.start(view.getActivity());
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                saveTemplateImage();
            }
        }, 500);
    }

    public void addDrawableSticker(DrawableStickerEvent event)
    {
        if (event != null)
        {
            Drawable src = event.getDrawable();
            // The event's size value is passed on as the sticker's third constructor argument.
            int resId = event.getSize();

            view.addImageSticker(new DrawableSticker(UUID.randomUUID().toString(), src, resId));
        }
    }

    /**
     * Passes the event's alignment to the selected text sticker and re-lays it out. Drawable
     * stickers and an empty selection are ignored.
     */
    public void applyStickerFlip(SelectTextAlignmentEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setAlignment(event.getAlignment()).updateLayout();
                stickerView.invalidate();
            }
        }
    }

    public void setStickerColor(SelectTextColorEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                Color color = event.getColor();
                // The event carries a color resource id, which is resolved to an ARGB value here.
                // The sticker receives both the event's id and the resolved value.
                int c = MusicVideoMakerApplication.getInstance().getResources().getColor(color.getColor());
                textSticker.setTextColor(color.getId(), c);
                stickerView.invalidate();
            }
        }
    }

    public void applyStickerAlignment(SelectTextDegreeEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;
                // Rotates by the difference from the current angle, so the result is an absolute
                // angle. For example, a sticker at 30 with event value 90 turns by 60.
                textSticker.rotate(event.getValue() - textSticker.getCurrentAngle());
                stickerView.invalidate();
            }
        }
    }

    public void setStickerFont(SelectTextFontEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                Font font = event.getFont();
                int fontId = font.getId();
                // A font id of Integer.MAX_VALUE gives the sticker a null typeface. Any other id
                // loads its typeface from the app assets at the font's path.
                if (fontId == Integer.MAX_VALUE)
                {
                    textSticker.setTypeface(fontId, null);
                }
                else
                {
                    AssetManager mgr = MusicVideoMakerApplication.getInstance().getAssets();
                    Typeface tf = Typeface.createFromAsset(mgr, font.getPath());
                    textSticker.setTypeface(fontId, tf);
                }

                textSticker.updateLayout();
                stickerView.invalidate();
            }
        }
    }

    public void setStickerGradient(SelectTextGradientEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                Gradient gradient = event.getGradient();

                int startColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getStartColor());
                int endColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getEndColor());

                Shader shader = null;
                // Type 2 builds a radial gradient centred at the top middle of the sticker, with
                // the sticker's max width as its radius. Any other type builds a vertical linear
                // gradient from the top to the bottom of the sticker. Both are built from the
                // sticker's size at this moment.
                if (gradient.getType() == 2)
                {
                    shader = new RadialGradient(textSticker.getWidth() / 2, 0,
                            textSticker.getMaxWidth(), startColor, endColor, Shader.TileMode.CLAMP);
                }
                else
                {
                    shader = new LinearGradient(0, 0, 0, textSticker.getHeight(),
                            startColor, endColor, Shader.TileMode.CLAMP);
                }

                textSticker.setTextShader(gradient.getId(), shader);
                stickerView.invalidate();
            }
        }
    }

    public void setStickerSize(LetterSpacingEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                int size = event.getValue();
                // The slider value is scaled by one hundredth, so 50 gives a letter spacing of
                // 0.5. The raw value is stored alongside it.
                float space = size * 0.01f * 1f;
                textSticker.setLetterSpacing(size, space);

                textSticker.updateLayout();
                stickerView.invalidate();
            }
        }
    }

    public void setStickerSpacing(LineSpacingEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                int spacing = event.getValue();
                // The value is a percentage of 20 dp, so 50 adds half of dpToPx(20) as extra line
                // spacing, with a multiplier of 1.
                float value = spacing * 0.01f * ScreenUtils.dpToPx(20);
                textSticker.setLineSpacing(spacing, value, 1);

                textSticker.updateLayout();
                stickerView.invalidate();
            }
        }
    }

    public void setStickerStrokeColor(SelectTextOutlineColorEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                Color color = event.getColor();
                int c = MusicVideoMakerApplication.getInstance().getResources().getColor(color.getColor());
                textSticker.setStrokeColor(color.getId(), c);
                stickerView.invalidate();
            }
        }
    }

    public void setStickerStrokeGradient(OutlineGradientEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                Gradient gradient = event.getGradient();

                int startColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getStartColor());
                int endColor = MusicVideoMakerApplication.getInstance().getResources().getColor(gradient.getEndColor());

                Shader shader = null;
                // Same gradient choice as setStickerGradient, applied to the outline instead of
                // the fill.
                if (gradient.getType() == 2)
                {
                    shader = new RadialGradient(textSticker.getWidth() / 2, 0,
                            textSticker.getMaxWidth(), startColor, endColor, Shader.TileMode.CLAMP);
                }
                else
                {
                    shader = new LinearGradient(0, 0, 0, textSticker.getHeight(),
                            startColor, endColor, Shader.TileMode.CLAMP);
                }

                textSticker.setStrokeShader(gradient.getId(), shader);
                stickerView.invalidate();
            }
        }
    }

    public void setStickerBlur(OutlineThicknessEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                int radius = event.getValue();
                // Maps 0..100 onto 0..10, so 50 gives a stroke width of 5.
                float strokeWidth = radius * 0.01f * 10f;
                textSticker.setStrokeWidth(radius, strokeWidth);

                stickerView.invalidate();
            }
        }
    }

    public void applyStickerSkew(ShadowEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setShadow(event.getValue());
                stickerView.invalidate();
            }
        }
    }

    public void setStickerAlphaLevel(TransparencyEvent event)
    {
        StickerView stickerView = view.getStickerView();
        if (stickerView != null)
        {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker)
            {
                TextSticker textSticker = (TextSticker) sticker;

                int value = event.getValue();
                // The value is treated as transparency. For example, 30 gives alpha 76.5, and the
                // sticker gets 255 - 76.5, truncated to 178. A value of 0 stays fully opaque.
                float alpha = value * 0.01f * 255f;
                textSticker.setAlpha(value, (int) (255 - alpha));

                stickerView.invalidate();
            }
        }
    }

    public void onPause()
    {
        hideTemplateView();
    }

    public void onStickerRemoved(Sticker sticker)
    {
        if (sticker instanceof TextSticker)
        {
            new DeleteTextEvent().post();
        }
    }

    /**
     * Any template item selection is cleared first, so an item and a sticker are never left
     * selected together. A text sticker also becomes the overlay stored in EditState.
     */
    public void onStickerReleased(Sticker sticker)
    {
        hideTemplateView();

        if (sticker instanceof TextSticker)
        {
            new StickerSelectedEvent().post();

            EditState.getInstance().setOverlay((TextSticker) sticker);
            new StickerChangedEvent().post();
        }
        else if (sticker instanceof DrawableSticker)
        {
            new ImageSelectedEvent().post();
        }
    }

    public void refreshSelectedItem()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.refresh();
        }
    }

    /**
     * Subtracts two fixed dp margins and the effect layout height from the screen height. It then
     * clears the template view, so onTemplateChanged must run afterwards to show it again.
     */
    public void calculateAvailableHeight()
    {
        int effectLayoutHeight = (int) MusicVideoMakerApplication.getInstance().getResources().getDimension(R.dimen.effect_layout_height);

        availableHeight = ScreenUtils.getScreenHeight()
                - ScreenUtils.dpToPx(69)
                - effectLayoutHeight
                - ScreenUtils.dpToPx(30);

        closeEditor();
    }

    public boolean isTemplateEditing()
    {
        // Requires the hosting activity to be a TemplateActivity, or the cast throws.
        return ((TemplateActivity) view.getActivity()).isPresenterReady();
    }

    public void refreshBitmaps()
    {
        view.restoreBitmaps();

        if (templateView != null)
        {
            templateView.setBitmapList(EditState.getInstance().getBitmaps());
        }
    }

    public void notifyViewPause()
    {
        view.hideMenu();
    }

    /**
     * A selected template item takes priority over a selected sticker, so one back press clears
     * only one selection. Returns false when nothing was selected, leaving the press to the
     * caller.
     */
    public boolean handleBackPressed()
    {
        boolean handled = false;

        if (templateView != null && templateView.getSelectedItemView() != null)
        {
            handled = true;
            templateView.clearSelection();
        }
        else
        {
            StickerView stickerView = view.getStickerView();
            if (stickerView != null && stickerView.getCurrentSticker() != null)
            {
                handled = true;
                stickerView.unselectCurrentSticker();
            }
        }

        return handled;
    }

    public void refreshBitmapList()
    {
        if (templateView != null)
        {
            templateView.setBitmapList(EditState.getInstance().getBitmaps());
        }
    }

    /**
     * The order matters: bitmaps are restored first, then the template is fitted so screen sizes
     * are set, then the old view is removed before the new one is built.
     */
    public void onTemplateChanged()
    {
        view.restoreBitmaps();

        fitTemplateToScreen();
        clearTemplateView();
        showTemplateView();
    }

    public void closeEditor()
    {
        clearTemplateView();
        view.hideMenu();
    }

    public void showProgress()
    {
        view.restoreBitmaps();
    }

    public void restoreBitmaps()
    {
        view.restoreBitmaps();

        if (templateView != null)
        {
            templateView.setBitmapList(EditState.getInstance().getBitmaps());
        }
    }

    public void finishEditing()
    {
        view.hideMenu();
    }

    public void hideTemplateView()
    {
        if (templateView != null)
            templateView.clearSelection();
    }

    public void cancelItemEdit()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.cancelEdit();
        }
    }

    public void applyStickerText(InputTextEvent p)
    {
        if (p != null)
        {
            if (p.isEditing()) // update the text of the existing sticker.
            {
                StickerView stickerView = view.getStickerView();
                if (stickerView != null)
                {
                    Sticker sticker = stickerView.getCurrentSticker();
                    if (sticker instanceof TextSticker)
                    {
                        TextSticker textSticker = (TextSticker) sticker;
                        textSticker.setText(p.getText());
                        textSticker.updateLayout();
                        stickerView.invalidate();

                        EditState.getInstance().setOverlay(textSticker);
                        new StickerChangedEvent().post();
                    }
                }
            }
            else // add a new text sticker.
            {
                int stickerWidth = screenWidth - ScreenUtils.dpToPx(100);
                int stickerHeight = ScreenUtils.dpToPx(50);
                int solidTextColor = MusicVideoMakerApplication.getInstance().getResources().getColor(R.color.white_color);

                TextSticker textSticker = new TextSticker(view.getActivity(), UUID.randomUUID().toString(), stickerWidth, stickerHeight, ScreenUtils.dpToPx(10));
                textSticker.setText(p.getText());
                textSticker.setSolidTextColor(solidTextColor);
                textSticker.setTextSize(18);
                textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                textSticker.updateLayout();

                view.addTextSticker(textSticker);

                EditState.getInstance().setOverlay(textSticker);
                new StickerChangedEvent().post();
            }
        }
    }

    /**
     * Selects the first slot with no photo, or slot 0 when every slot is filled. For example, [A,
     * null, null] selects 1 and [A, B] selects 0. Nothing happens if an item is already selected
     * or the list is empty.
     */
    public void selectEmptyPhoto()
    {
        if (templateView != null)
        {
            if (templateView.getSelectedItemView() == null) // don't select an empty photo if there is already a selected photo.
            {
                List<Photo> photos = EditState.getInstance().getPhotos();
                if (photos != null && photos.size() > 0)
                {
                    int selectedIndex = 0;
                    for (int i = 0; i < photos.size(); i++)
                    {
                        Photo p = photos.get(i);
                        if (p == null)
                        {
                            selectedIndex = i;
                            break;
                        }
                    }

                    templateView.selectItemAt(selectedIndex);
                }
            }
        }
    }

    /**
     * Pushes the current bitmaps to the view, then selects the first empty slot. Unlike
     * selectEmptyPhoto, it selects nothing when every slot is filled.
     */
    public void fillEmptyPhotos()
    {
        if (templateView != null)
        {
            templateView.setBitmapList(EditState.getInstance().getBitmaps());

            List<Photo> photos = EditState.getInstance().getPhotos();
            if (photos != null && photos.size() > 0)
            {
                for (int i = 0; i < photos.size(); i++)
                {
                    Photo p = photos.get(i);
                    if (p == null)
                    {
                        templateView.selectItemAt(i);
                        break;
                    }
                }
            }
        }
    }

    public void flipSelectedItemHorizontally()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.flipHorizontally();
        }
    }

    public void flipSelectedItemVertically()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.flipVertically();
        }
    }

    public void zoomInSelectedItem()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.zoomIn();
        }
    }

    public void zoomOutSelectedItem()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.zoomOut();
        }
    }

    public void resetSelectedItem()
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            if (v != null)
                v.reset();
        }
    }

    public void setSelectedItemFilter(ValueHolder holder)
    {
        if (templateView != null)
        {
            ItemView v = templateView.getSelectedItemView();
            // The holder's value is passed to rotate on the selected item view.
            if (v != null)
                v.rotate(holder.getValue());
        }
    }

}
