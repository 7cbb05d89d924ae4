/*
 * Hosts the photo editor's canvas and relays editing events to a BackgroundRenderer, which works
 * on the canvas through this fragment's EditorView methods. onCreateView registers the fragment on
 * the event bus and inflates the layout. onActivityCreated looks up the background, freestyle,
 * frame, sticker, doodle and loading views and then builds the renderer with this fragment as its
 * view. The MAIN-thread subscriber methods mostly forward each event to one renderer call; a few
 * act on the sketch or sticker view directly. onDestroyView unregisters from the bus and then
 * calls hideCanvas on the renderer.
 */
package com.valrerex.musicvideomaker.photofreestyle;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import adjust.AdjustFinishEvent;
import adjust.AdjustStartEvent;
import border.BorderChangedEvent;
import bus.EventBusRegistrar;
import cache.EditState;
import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yinghe.whiteboardlib.view.SketchView;
import crop.CropFinishEvent;
import data.CacheUpdateTask;
import data.DataStartEvent;
import app.background3.BackgroundRenderer;
import doodle.HideDoodleEvent;
import doodle.SelectDoodleColorEvent;
import doodle.SelectDoodlePenEvent;
import doodle.SelectDoodleRedoEvent;
import doodle.SelectDoodleUndoEvent;
import doodle.ShowDoodleEvent;
import app.decor.SpacingValues;
import filter.FilterFinishEvent;
import filter.FilterStartEvent;
import app.image.loader.ImageLoader;
import app.util.ScreenUtils;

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
import text.TransparencyEvent;
import textevent.UnSelectTextStickerEvent;
import text.ConfirmTextEvent;

import editor.EditorView;
import galbelia.ExportPage;

import background.BackgroundApplier;
import background.BlurBackgroundTask;
import background.ColorBackgroundTask;
import background.GradientApplyTask;
import background.SelectTextureEvent;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sticker.handler.CircleHandleSticker;
import sticker.handler.DeleteTouchHandler;
import sticker.handler.DrawableSticker;
import sticker.handler.EditTextTouchHandler;
import sticker.handler.HorizontalFlipHandler;
import sticker.handler.TextSticker;
import sticker.DrawableItem;
import sticker.TextItem;

import swap.HorizontalEffectHandler;
import swap.VerticalEffectHandler;

import com.yinghe.whiteboardlib.bean.SketchData;

import frame.BackgroundChangedEvent;

import stickerevent.DrawableStickerEvent;

import ratio.ChangeRatioEvent;
import save.SaveEvent;

/**
 * Is the EditorView that BackgroundRenderer drives: the renderer calls these setters to size the
 * display, set the background, add stickers and freestyle views, and configure the doodle pen.
 */
public class DisplayFragment extends BaseFragment implements EditorView {

    /**
     * Only this view comes from the fragment's own layout; the other view fields are looked up in
     * the activity's view hierarchy.
     */
    private FrameLayout displayLayout;
    private ImageView backgroundView;
    private FrameLayout freestyleLayout;
    private ImageView frameView;
    private StickerView stickerView;
    private SketchView sketchView;
    private ImageView loadingView;

    /**
     * Assigned only in setUpViews, so every handler and callback that uses it relies on
     * onActivityCreated having run first.
     */
    private BackgroundRenderer presenter;

    /**
     * Only four callbacks act: adding a sticker clears the renderer's selection, unselecting posts
     * an ImageSelectedEvent, and deletion and touch-down each pass the sticker to a renderer
     * method.
     */
    private StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {

        @Override
        public void onStickerClicked(Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {

        }

        @Override
        public void onStickerAdded(Sticker sticker) {
            presenter.clearSelection();
        }

        @Override
        public void onStickerUnselected() {
            new ImageSelectedEvent().post();
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            // The deleted sticker goes to the renderer's onStickerSelected method, as the code is
            // written.
            presenter.onStickerSelected(sticker);
        }

        @Override
        public void onStickerFlipped(Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {

        }

        @Override
        public void onStickerTouchedDown(Sticker sticker) {
            // Touch-down goes to the renderer's onStickerAdded, not the onStickerAdded callback
            // above.
            presenter.onStickerAdded(sticker);
        }
    };

    /**
     * The views are found before the renderer is built, so every view field is assigned by the
     * time layoutCanvas runs.
     */
    private void setUpViews() {
        initLayoutViews();
        initPresenter();
    }

    private void initPresenter() {
        // The renderer gets this fragment as its EditorView, which is how it reaches the setters
        // below.
        presenter = new BackgroundRenderer(this);
        presenter.layoutCanvas();
    }

    private void initSketchView() {
        sketchView = getActivity().findViewById(R.id.doodle_view);
        // Drawing starts disabled, and setDoodleTouchEnabled switches touch input on and off later.
        sketchView.setTouchEnable(false);
        // Each setup starts with a new, empty SketchData, so no strokes from an earlier session
        // are carried over.
        sketchView.setSketchData(new SketchData());
        sketchView.setEditMode(1);
        // The pen's starting type, color and size come from the shared EditState values;
        // setDoodleStrokeType, setDoodleStrokeColor and setDoodleStrokeSize change them later.
        sketchView.setStrokeType(EditState.getInstance().getTextIndex());
        sketchView.setStrokeColor(EditState.getInstance().getTextEnd());
        sketchView.setSize(EditState.getInstance().getPhotoIndex());
    }

    private void initStickerView() {
        stickerView = (StickerView) getActivity().findViewById(R.id.sticker_view);
        // A pivot of (0, 0) makes scale and rotation applied to the whole sticker view work around
        // its top-left corner instead of its center.
        stickerView.setPivotX(0);
        stickerView.setPivotY(0);
        stickerView.setOnStickerOperationListener(stickerListener);

        // The second argument places the icon on the sticker's frame
        CircleHandleSticker deleteIcon = new CircleHandleSticker(ContextCompat.getDrawable(getContext(), R.drawable.sticker_delete), 0);
        // Each handle gets its own touch handler. Here the handle deletes the sticker it is
        // attached to.
        deleteIcon.setListener(new DeleteTouchHandler());

        CircleHandleSticker zoomIcon = new CircleHandleSticker(ContextCompat.getDrawable(getContext(), R.drawable.sticker_zoom), 3);
        zoomIcon.setListener(new ZoomIconEvent());

        CircleHandleSticker horizontalFlipIcon = new CircleHandleSticker(ContextCompat.getDrawable(getContext(), R.drawable.sticker_flip), 1);
        horizontalFlipIcon.setListener(new HorizontalFlipHandler());

        CircleHandleSticker editIcon = new CircleHandleSticker(ContextCompat.getDrawable(getContext(), R.drawable.sticker_edit), 2);
        editIcon.setListener(new EditTextTouchHandler());

        // The list order (delete, zoom, flip, edit) differs from the position values 0, 3, 1, 2
        // passed when the handles were built.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, horizontalFlipIcon, editIcon));
    }

    private void initLayoutViews() {
        // requireView throws if the fragment has no view yet. It succeeds here because this runs
        // from onActivityCreated, after onCreateView has returned the inflated layout.
        displayLayout = requireView().findViewById(R.id.display_layout);
        backgroundView = getActivity().findViewById(R.id.background_view);
        freestyleLayout = getActivity().findViewById(R.id.freestyle_layout);
        frameView = getActivity().findViewById(R.id.frame_view);
        initStickerView();
        initSketchView();
        loadingView = getActivity().findViewById(R.id.loading_view);
    }

    public static DisplayFragment newInstance() {
        return new DisplayFragment();
    }

    /**
     * Delegates to SketchView, so a disabled view ignores touch input and keeps its strokes.
     */
    @Override
    public void setDoodleTouchEnabled(boolean enabled) {
        sketchView.setTouchEnable(enabled);
    }

    @Override
    public void setDoodleViewPosition(int x, int y) {
        // setX and setY place the view in pixels inside its parent, separately from the size set
        // in setDoodleViewSize.
        sketchView.setX(x);
        sketchView.setY(y);
    }

    @Override
    public void setBlurredBackground(Bitmap bitmap, int blurLevel) {
        // Loads the bitmap as the background view's image, with a fixed radius and the caller's
        // blur level; the view's background drawable or color is left as it is.
        ImageLoader.with(getContext())
                .radius(25)
                .blurLevel(blurLevel)
                .load(bitmap)
                .into(backgroundView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView, so the bus stops holding
        // the fragment once its view is gone.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_display, container, false);
    }

    @Override
    public ImageView getFrameView() {
        return frameView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
        // hideCanvas runs after unregistering, so no bus event can reach the renderer while the
        // canvas is being hidden.
        presenter.hideCanvas();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits for this callback because most view lookups go through
        // getActivity().findViewById and need the activity's views to exist.
        setUpViews();
    }

    @Override
    public void addFreestyleView(FreestyleView freestyleView) {
        // Each freestyle view added here stays until removeFreestyleViews removes all of the
        // layout's children.
        freestyleLayout.addView(freestyleView);
    }

    @Override
    public StickerView getStickerView() {
        return stickerView;
    }

    @Override
    public void removeFreestyleViews() {
        freestyleLayout.removeAllViews();
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Clearing the image first keeps an earlier bitmap from covering the new background
        // drawable.
        backgroundView.setImageBitmap(null);
        backgroundView.setBackground(drawable);
    }

    @Override
    public void addTextSticker(TextItem textSticker) {
        // The cast throws ClassCastException unless the TextItem passed in really is a
        // TextSticker.
        stickerView.addSticker((TextSticker) textSticker);
    }

    @Override
    public void addDrawableSticker(DrawableItem drawableSticker) {
        // As with text, the item must be a DrawableSticker or the cast fails.
        stickerView.addSticker((DrawableSticker) drawableSticker);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The loading view's drawable must be an AnimationDrawable. It is started only after the
        // view becomes visible.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public FrameLayout getContainer() {
        return displayLayout;
    }

    @Override
    public boolean isSavable() {
        // Returns the renderer's handleBackPress result unchanged; the fragment adds no check of
        // its own.
        return presenter.handleBackPress();
    }

    @Override
    public void loadFrameImage(String path) {
        // Both override sizes use the screen width, so the frame is requested as a square. On a
        // 1080-pixel-wide screen, for example, Glide loads it at 1080 by 1080.
        Glide.with(getContext())
                .load(path)
                .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth())
                .into(frameView);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE, not GONE, keeps the loading view's space in the layout, and stopping the
        // animation matches the start in showLoading.
        loadingView.setVisibility(View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustFinishEvent(AdjustFinishEvent event) {
        presenter.refreshFreestyleView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustStartEvent(AdjustStartEvent event) {
        presenter.relayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderChangedEvent(BorderChangedEvent event) {
        presenter.updateBorder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRatioEvent(ChangeRatioEvent event) {
        presenter.updateRatio();
    }

    /**
     * Confirming text only clears the current sticker selection; the same call handles
     * UnSelectTextStickerEvent further down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmTextEvent(ConfirmTextEvent event) {
        stickerView.unselectCurrentSticker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropFinishEvent(CropFinishEvent event) {
        presenter.refreshFreestyle();
    }

    /**
     * Despite the method name, the event type is CacheUpdateTask; receiving it resets the canvas
     * through the renderer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataFinishEvent(CacheUpdateTask event) {
        presenter.resetCanvas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataStartEvent(DataStartEvent event) {
        presenter.relayoutCanvas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterFinishEvent(FilterFinishEvent event) {
        presenter.refreshCanvas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterStartEvent(FilterStartEvent event) {
        presenter.refreshLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideDoodleEvent(HideDoodleEvent event) {
        presenter.hideBorder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(ExportPage event) {
        // The event type is ExportPage; receiving it clears the freestyle selection.
        presenter.clearFreestyleSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorizontalEvent(HorizontalEffectHandler event) {
        presenter.setFreestyleMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputTextEvent(InputTextEvent event) {
        presenter.addStickerFromDrawable(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveEvent(SaveEvent event) {
        presenter.saveCollage();
    }

    /**
     * The blur, color, gradient, texture and white background events all end in the same
     * applyBackground call, so any difference between them lies in the renderer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBlurEvent(BlurBackgroundTask event) {
        presenter.applyBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectColorEvent(BackgroundApplier event) {
        presenter.applyBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleColorEvent(SelectDoodleColorEvent event) {
        // Each of these doodle events calls a background method on the renderer (ratio, offset,
        // rotation) rather than changing the sketch view.
        presenter.setBackgroundRatio();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodlePenEvent(SelectDoodlePenEvent event) {
        presenter.setBackgroundOffset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleRedoEvent(SelectDoodleRedoEvent event) {
        // Redo and undo go straight to the sketch view without the renderer, so they act only on
        // the strokes it holds.
        sketchView.redo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleSizeEvent(SpacingValues event) {
        presenter.setBackgroundRotation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleUndoEvent(SelectDoodleUndoEvent event) {
        sketchView.undo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFrameEvent(BackgroundChangedEvent event) {
        // The frame event object itself is passed on to the renderer's onStickerChanged.
        presenter.onStickerChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectGradientEvent(GradientApplyTask event) {
        presenter.applyBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStickerEvent(DrawableStickerEvent event) {
        presenter.addDrawableSticker(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextAlignmentEvent(SelectTextAlignmentEvent event) {
        // Each text-style event from here down is passed whole to one renderer setter. Some
        // pairings differ from the names: alignment goes to setStickerFlip, degree to
        // setStickerAlpha, letter spacing to setStickerOpacity, line spacing to setStickerSize.
        presenter.setStickerFlip(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextColorEvent(SelectTextColorEvent event) {
        presenter.setStickerColor(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextDegreeEvent(SelectTextDegreeEvent event) {
        presenter.setStickerAlpha(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextFontEvent(SelectTextFontEvent event) {
        presenter.setStickerFont(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextGradientEvent(SelectTextGradientEvent event) {
        presenter.setStickerGradient(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextLetterSpacingEvent(LetterSpacingEvent event) {
        presenter.setStickerOpacity(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextLineSpacingEvent(LineSpacingEvent event) {
        presenter.setStickerSize(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineColorEvent(SelectTextOutlineColorEvent event) {
        presenter.setStickerColorLayer(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineGradientEvent(OutlineGradientEvent event) {
        presenter.setStickerGradientLayer(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineThicknessEvent(OutlineThicknessEvent event) {
        presenter.setStickerStroke(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextShadowEvent(ShadowEvent event) {
        presenter.setStickerShadow(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextTransparencyEvent(TransparencyEvent event) {
        // Transparency goes to setStickerOpacity2, a separate setter from the one used for letter
        // spacing.
        presenter.setStickerOpacity2(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextureEvent(SelectTextureEvent event) {
        presenter.applyBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectWhiteEvent(ColorBackgroundTask event) {
        presenter.applyBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDoodleEvent(ShowDoodleEvent event) {
        // Showing the doodle view locks the canvas through the renderer, and the hide event calls
        // hideBorder.
        presenter.lockCanvas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextStickerEvent(UnSelectTextStickerEvent event) {
        stickerView.unselectCurrentSticker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerticalEvent(VerticalEffectHandler event) {
        // The vertical event calls clearFreestyle, while the horizontal one calls
        // setFreestyleMode.
        presenter.clearFreestyle();
    }

    @Override
    public void setDoodleStrokeSize(int size) {
        // Changes only the pen width used for new strokes; strokes already drawn keep their size.
        sketchView.setSize(size);
    }

    @Override
    public void setBackgroundColor(int color) {
        // As in setBackgroundDrawable, the bitmap is cleared first so the plain color is not covered
        // by a previous image.
        backgroundView.setImageBitmap(null);
        backgroundView.setBackgroundColor(color);
    }

    @Override
    public void setDoodleStrokeType(int strokeType) {
        sketchView.setStrokeType(strokeType);
    }

    @Override
    public void setDoodleStrokeColor(int color) {
        sketchView.setStrokeColor(color);
    }

    @Override
    public void setDisplaySize(int width, int height) {
        // The cast requires displayLayout's parent to be a FrameLayout. Setting the params again
        // asks for a new layout pass with the new size.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) displayLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        displayLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        // Sets only the image, so a background drawable or color set earlier stays behind the
        // bitmap.
        backgroundView.setImageBitmap(bitmap);
    }

    @Override
    public void setDoodleViewSize(int width, int height) {
        // The same FrameLayout parent requirement applies to the sketch view. Only its size
        // changes here; its position is set separately in setDoodleViewPosition.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sketchView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        sketchView.setLayoutParams(layoutParams);
    }

}
