/*
 * Hosts the collage editing canvas: it binds a background image, a container for collage cells, a
 * frame image, a sticker layer, a doodle sketch layer and a loading indicator, and exposes them to
 * a CollagePresenter through the PhotoEditorView methods. Control comes in from the event bus, and
 * each subscriber, run on the main thread, forwards its event to one presenter call or, for
 * sticker deselection and doodle undo/redo, acts on a view directly. The presenter calls back into
 * the setters here to resize the canvas, swap backgrounds, add stickers and layout views, and
 * toggle the loading animation. Registration starts in onCreateView, views and presenter are set
 * up in onActivityCreated, and registration ends in onDestroyView.
 */
package com.valrerex.musicvideomaker.photocollage;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adjust.AdjustFinishEvent;
import adjust.AdjustStartEvent;
import androidx.core.content.ContextCompat;
import background.BackgroundApplier;
import background.BlurBackgroundTask;
import background.ColorBackgroundTask;
import background.GradientApplyTask;
import background.SelectTextureEvent;
import app.image.loader.ImageLoader;
import border.BorderChangedEvent;
import border.CornerChangedEvent;
import bus.EventBusRegistrar;
import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.yinghe.whiteboardlib.view.SketchView;
import app.editor2.PhotoEditorView;
import crop.CropFinishEvent;
import data.CacheUpdateTask;
import data.DataStartEvent;
import doodle.HideDoodleEvent;
import doodle.SelectDoodleColorEvent;
import doodle.SelectDoodlePenEvent;
import doodle.SelectDoodleRedoEvent;
import doodle.SelectDoodleUndoEvent;
import doodle.ShowDoodleEvent;
import app.decor.SpacingValues;
import cache.EditState;
import filter.FilterFinishEvent;
import filter.FilterStartEvent;
import frame.BackgroundChangedEvent;
import layouts.ChangeLayoutEvent;
import app.collage.editor.CollagePresenter;
import ratio.ChangeRatioEvent;
import photoedit.PhotoUpdateTask;
import model.Cache;
import model.Config;
import model.Event;
import model.Holder;
import model.Loader;
import model.Metrics;
import model.Task;
import model.ValueHolder;
import save.SaveEvent;
import galbelia.ExportPage;
import com.yinghe.whiteboardlib.bean.SketchData;
import stickerevent.DrawableStickerEvent;
import stickerevent.UnSelectStickerEvent;
import sticker.handler.CircleHandleSticker;
import sticker.handler.DeleteTouchHandler;
import sticker.handler.DrawableSticker;
import sticker.handler.EditTextTouchHandler;
import sticker.handler.HorizontalFlipHandler;
import sticker.handler.TextSticker;
import swap.HorizontalEffectHandler;
import swap.SwapModeEvent;
import swap.VerticalEffectHandler;
import text.ConfirmTextEvent;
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
import app.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

/**
 * The fragment keeps no editing state beyond view references and the presenter; everything the
 * presenter changes on screen goes through the PhotoEditorView overrides below.
 */
public class ShowFragment extends BaseFragment implements PhotoEditorView {

    /**
     * Root canvas: setCanvasSize resizes it and getContainer hands it to the presenter.
     */
    private FrameLayout showLayout;
    /**
     * Shows either a background (color or drawable) or an image bitmap; the setters clear the
     * bitmap when switching to a color or drawable.
     */
    private ImageView backgroundView;
    private SketchView doodleView;
    private StickerView stickerView;
    private ImageView frameView;
    private FrameLayout layoutContainer;
    /**
     * Its drawable is cast to AnimationDrawable in showLoading and hideLoading, so the layout must
     * give it an animation-list drawable.
     */
    private ImageView loadingView;
    /**
     * Stays null until onActivityCreated runs initViews, so handlers and listener callbacks that
     * use it depend on that step having run.
     */
    private CollagePresenter presenter = null;

    /**
     * Views are found before the presenter is built, so any view callback the presenter makes
     * while constructing or computing the layout height finds the fields already set.
     */
    private void initViews() {
        findViews();
        createPresenter();
    }

    /**
     * The presenter receives this fragment as its view and immediately computes the layout height,
     * which is why the views must already be bound.
     */
    private void createPresenter() {
        this.presenter = new CollagePresenter(this);
        this.presenter.computeLayoutHeight();
    }

    /**
     * Touch starts disabled and is switched only through setDoodleTouchEnabled. The initial stroke type, color
     * and size are read from the shared EditState, so a recreated view starts from the stored
     * values.
     */
    private void setupDoodleView() {
        doodleView = getView().findViewById(R.id.doodle_view);
        doodleView.setTouchEnable(false);
        // A new SketchData gives the doodle layer an empty stroke history each time the view is
        // set up.
        doodleView.setSketchData(new SketchData());
        doodleView.setEditMode(1);
        doodleView.setStrokeType(EditState.getInstance().getTextIndex());
        doodleView.setStrokeColor(EditState.getInstance().getTextEnd());
        doodleView.setSize(EditState.getInstance().getPhotoIndex());
    }

    /**
     * The anonymous listener reads the presenter field when a callback fires, not when the field
     * is initialised, so it can be created before the presenter exists.
     */
    private StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerTouchedDown(Sticker sticker) {
            // Touching a sticker first ends whatever editing the presenter has in progress.
            presenter.cancelEditing();
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            presenter.onStickerSelected(sticker);
        }

        @Override
        public void onStickerClicked(Sticker sticker) {
            presenter.onStickerChanged(sticker);
        }

        @Override
        public void onStickerUnselected() {
            // Deselection is announced on the event bus instead of going to the presenter, so any
            // subscriber to ImageSelectedEvent can react.
            new ImageSelectedEvent().post();
        }

        // The remaining callbacks are deliberately empty; drag, zoom, flip, add and double-tap
        // need no handling here.
        @Override
        public void onStickerAdded(Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {

        }

        @Override
        public void onStickerFlipped(Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {

        }
    };

    /**
     * Builds the four corner handles for the sticker layer, each pairing a drawable with a touch
     * handler.
     */
    private void setupStickerView() {
        stickerView = getView().findViewById(R.id.sticker_view);
        stickerView.setOnStickerOperationListener(stickerListener);
        // The second constructor argument is passed through unchanged; the four handles get the
        // distinct values 0, 3, 1 and 2.
        CircleHandleSticker deleteIcon = new CircleHandleSticker(ContextCompat
                .getDrawable(getContext(), R.drawable.sticker_delete), 0);
        deleteIcon.setListener(new DeleteTouchHandler());
        CircleHandleSticker zoomIcon = new CircleHandleSticker(ContextCompat
                .getDrawable(getContext(), R.drawable.sticker_zoom), 3);
        zoomIcon.setListener(new com.xiaopo.flying.sticker.ZoomIconEvent());
        CircleHandleSticker flipIcon = new CircleHandleSticker(ContextCompat
                .getDrawable(getContext(), R.drawable.sticker_flip), 1);
        flipIcon.setListener(new HorizontalFlipHandler());
        CircleHandleSticker editIcon = new CircleHandleSticker(ContextCompat
                .getDrawable(getContext(), R.drawable.sticker_edit), 2);
        editIcon.setListener(new EditTextTouchHandler());
        // The list order is delete, zoom, flip, edit, which differs from the numeric order of the
        // values given to each handle.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon));
    }

    /**
     * Called from onActivityCreated, after onCreateView returned the inflated layout, so getView()
     * yields the fragment's view here.
     */
    private void findViews() {
        showLayout = (FrameLayout) getView().findViewById(R.id.show_layout);
        backgroundView = (ImageView) getView().findViewById(R.id.background_view);
        layoutContainer = (FrameLayout) getView().findViewById(R.id.layout_layout);
        frameView = getView().findViewById(R.id.frame_view);
        setupStickerView();
        setupDoodleView();
        loadingView = getView().findViewById(R.id.loading_view);
    }

    /**
     * No argument bundle is set; the fragment takes all its data from events and the presenter.
     */
    public static ShowFragment newInstance() {
        ShowFragment fragment = new ShowFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens before inflation, so bus events can reach the subscribers from this
        // point on, before onActivityCreated has created the presenter.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_show, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view tree exists by now, so initViews can look up every child view and build the
        // presenter.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops further bus deliveries once the view is gone; the presenter is told
        // to hide the background view after that.
        EventBusRegistrar.unregister(this);
        presenter.hideBackgroundView();
    }

    @Override
    public FrameLayout getContainer() {
        return showLayout;
    }

    @Override
    public ImageView getFrameView() {
        return frameView;
    }

    @Override
    public StickerView getStickerView() {
        return stickerView;
    }

    @Override
    public void setDoodleViewSize(int width, int height) {
        // The cast assumes the doodle view sits inside a FrameLayout; any other parent would throw
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) doodleView.getLayoutParams();
        params.width = width;
        params.height = height;
        // Setting the params back, rather than only mutating them, makes the view request a new
        // layout with the new size.
        doodleView.setLayoutParams(params);
    }

    @Override
    public void setDoodleTouchEnabled(boolean enabled) {
        doodleView.setTouchEnable(enabled);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The bitmap is drawn over the view's background, so it is cleared first; otherwise a
        // previous image would hide the new color.
        backgroundView.setImageBitmap(null);
        backgroundView.setBackgroundColor(color);
    }

    @Override
    public void setDoodleStrokeColor(int color) {
        doodleView.setStrokeColor(color);
    }

    @Override
    public void setDoodleViewPosition(int x, int y) {
        // setX and setY position the view in pixels relative to its parent, without changing its
        // layout params.
        doodleView.setX(x);
        doodleView.setY(y);
    }

    @Override
    public void setBlurredBackground(Bitmap bitmap, int blurLevel) {
        // The blur radius is fixed at 25; only blurLevel varies between calls.
        ImageLoader.with(getContext()).radius(25).blurLevel(blurLevel).load(bitmap).into(backgroundView);
    }

    @Override
    public void loadFrameImage(String path) {
        // The frame is requested as a square of screen width by screen width, e.g. 1080 by 1080 on
        // a 1080-pixel-wide screen.
        Glide.with(getContext())
                .load(path)
                .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth()).into(frameView);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Same ordering as setBackgroundColor: the image bitmap is removed so the new drawable is
        // visible.
        backgroundView.setImageBitmap(null);
        backgroundView.setBackground(drawable);
    }

    @Override
    public void setDoodleStrokeType(int strokeType) {
        doodleView.setStrokeType(strokeType);
    }

    @Override
    public void setCanvasSize(int width, int height) {
        // The cast assumes the canvas's parent is a FrameLayout; the new params are set back so
        // the size change takes effect.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) showLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        showLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setDoodleStrokeSize(int size) {
        doodleView.setSize(size);
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        // Only the image layer changes; any color or drawable set as background stays underneath
        // the bitmap.
        backgroundView.setImageBitmap(bitmap);
    }

    @Override
    public void addTextSticker(TextSticker textSticker) {
        // Text and drawable stickers both land on the same sticker layer, which shows the handles
        // set up in setupStickerView.
        stickerView.addSticker(textSticker);
    }

    @Override
    public void addDrawableSticker(DrawableSticker drawableSticker) {
        stickerView.addSticker(drawableSticker);
    }

    @Override
    public void showLoading() {
        // The indicator is made visible before its frame animation starts; hideLoading reverses
        // both steps.
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingView.getDrawable()).start();
    }

    @Override
    public boolean isSavable() {
        // The presenter's back-press handling decides the result, so asking whether the collage
        // can be saved also runs that handling.
        return presenter.handleBackPress();
    }

    @Override
    public void addLayoutView(LayoutView layoutView) {
        // Collage cell views are added to and removed from the layout container, separate from the
        // canvas root.
        layoutContainer.addView(layoutView);
    }

    @Override
    public void removeLayoutView(LayoutView layoutView) {
        layoutContainer.removeView(layoutView);
    }

    /**
     * Counterpart of showLoading: hides the indicator and stops the animation. INVISIBLE keeps its
     * space in the layout.
     */
    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) loadingView.getDrawable()).stop();
    }

    /**
     * EventBus picks a subscriber by its parameter type, not by the method name, and
     * ThreadMode.MAIN runs each handler on the UI thread so the presenter and views can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataStartEvent(DataStartEvent dataStartEvent) {
        presenter.resetLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataFinishEvent(CacheUpdateTask cacheUpdateTask) {
        presenter.rebuildEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterFinishEvent(FilterFinishEvent filterFinishEvent) {
        presenter.refreshBitmapsAfterReset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterStartEvent(FilterStartEvent filterStartEvent) {
        presenter.hideCollageView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropFinishEvent(CropFinishEvent cropFinishEvent) {
        presenter.restoreEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplacePhotoFinishEvent(PhotoUpdateTask photoUpdateTask) {
        presenter.refreshBitmapList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustStartEvent(AdjustStartEvent adjustStartEvent) {
        presenter.hideCollage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustFinishEvent(AdjustFinishEvent adjustFinishEvent) {
        presenter.refreshLayoutBitmaps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCornerChangedEvent(CornerChangedEvent cornerChangedEvent) {
        presenter.applyCornerSizeSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderChangedEvent(BorderChangedEvent borderChangedEvent) {
        presenter.applyBorderSizeSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRatioEvent(ChangeRatioEvent changeRatioEvent) {
        presenter.resumeEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(ExportPage hideSingleLayoutEvent) {
        presenter.stopLayoutEditing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLayoutEvent(ChangeLayoutEvent changeLayoutEvent) {
        presenter.reloadEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwapEvent(SwapModeEvent swapModeEvent) {
        presenter.applySwapMode(swapModeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFrameEvent(BackgroundChangedEvent frameChangeEvent) {
        presenter.applyBackgroundChange(frameChangeEvent);
    }

    /**
     * Five background event types, blur, color, gradient, white and texture, all lead to the same
     * call, and the event object is not passed, so the presenter picks the background from its own
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBlurEvent(BlurBackgroundTask blurBackgroundEvent) {
        presenter.applyBackgroundByType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectColorEvent(BackgroundApplier colorBackgroundEvent) {
        presenter.applyBackgroundByType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectGradientEvent(GradientApplyTask gradientBackgroundEvent) {
        presenter.applyBackgroundByType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectWhiteEvent(ColorBackgroundTask whiteBackgroundEvent) {
        presenter.applyBackgroundByType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextureEvent(SelectTextureEvent textureBackgroundEvent) {
        presenter.applyBackgroundByType();
    }

    /**
     * These handlers subscribe to the model types Event, ValueHolder, Task, Metrics, Cache,
     * Loader, Holder and Config; the presenter call each one makes is what counts, whatever the
     * method name says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateResetEvent(Event rotateCopyEvent) {
        presenter.duplicateSelectedItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateRotateEvent(ValueHolder rotateRotateEvent) {
        // Only this one of the selected-item handlers hands its event to the presenter; the others
        // send no payload.
        presenter.applySelectedItemEvent(rotateRotateEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateZoomOutEvent(Task rotateZoomOutEvent) {
        presenter.unlockSelectedItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateZoomInEvent(Metrics rotateZoomInEvent) {
        presenter.lockSelectedItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateMoveRightEvent(Cache rotateMoveRightEvent) {
        presenter.resetSelectedItemScale();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateMoveLeftEvent(Loader rotateMoveLeftsEvent) {
        presenter.flipSelectedItemVertical();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateMoveBottomEvent(Holder rotateMoveBottomEvent) {
        presenter.flipSelectedItemHorizontal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateMoveTopEvent(Config rotateMoveTopEvent) {
        presenter.resetSelectedItemRotation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputTextEvent(InputTextEvent inputTextEvent) {
        presenter.addTextSticker(inputTextEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmTextEvent(ConfirmTextEvent confirmTextEvent) {
        // Confirming text and both deselect events are handled on the sticker layer directly,
        // without involving the presenter.
        stickerView.unselectCurrentSticker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectStickerEvent(UnSelectStickerEvent unSelectStickerEvent) {
        stickerView.unselectCurrentSticker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextStickerEvent(UnSelectTextStickerEvent unSelectTextStickerEvent) {
        stickerView.unselectCurrentSticker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStickerEvent(DrawableStickerEvent drawableStickerEvent) {
        // The drawable sticker event is passed whole, so the presenter reads what to add from the
        // event itself.
        presenter.applyDrawableSticker(drawableStickerEvent);
    }

    /**
     * Each text styling handler passes its event object to a presenter method that applies it to
     * the current sticker; the event type, not the method name, decides which presenter call runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextColorEvent(SelectTextColorEvent selectTextColorEvent) {
        presenter.applyStickerColor(selectTextColorEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextDegreeEvent(SelectTextDegreeEvent selectTextDegreeEvent) {
        presenter.applyStickerShadow(selectTextDegreeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineThicknessEvent(OutlineThicknessEvent outlineThicknessEvent) {
        presenter.applyStickerStroke(outlineThicknessEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineColorEvent(SelectTextOutlineColorEvent selectTextOutlineColorEvent) {
        presenter.applyTextColor(selectTextOutlineColorEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineGradientEvent(OutlineGradientEvent outlineGradientEvent) {
        presenter.applyTextGradient(outlineGradientEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextGradientEvent(SelectTextGradientEvent selectTextGradientEvent) {
        presenter.applyStickerGradient(selectTextGradientEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextLetterSpacingEvent(LetterSpacingEvent letterSpacingEvent) {
        presenter.applyStickerOpacity(letterSpacingEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextLineSpacingEvent(LineSpacingEvent lineSpacingEvent) {
        presenter.applyStickerScale(lineSpacingEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextFontEvent(SelectTextFontEvent selectTextFontEvent) {
        presenter.applyStickerFont(selectTextFontEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextTransparencyEvent(TransparencyEvent transparencyEvent) {
        presenter.applyStickerAlpha(transparencyEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextAlignmentEvent(SelectTextAlignmentEvent selectTextAlignmentEvent) {
        presenter.applyStickerText(selectTextAlignmentEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextShadowEvent(ShadowEvent shadowEvent) {
        presenter.applyStickerEffect(shadowEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerticalEvent(VerticalEffectHandler verticalEvent) {
        // Vertical and horizontal effect events go to two different selected-item presenter calls,
        // neither of which receives the event.
        presenter.flipSelectedItemVerticalAlt();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorizontalEvent(HorizontalEffectHandler horizontalEvent) {
        presenter.updateSelectedItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDoodleEvent(ShowDoodleEvent doodleCancelEvent) {
        // Showing the doodle layer enables editing and resets state in the presenter; hiding it
        // disables editing.
        presenter.enableEditingAndReset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideDoodleEvent(HideDoodleEvent doodleConfirmCancelEvent) {
        presenter.disableEditing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodlePenEvent(SelectDoodlePenEvent doodlePenEvent) {
        // The pen, color and size doodle events send no payload; the presenter works from its
        // stored values.
        presenter.applyCornerSize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleUndoEvent(SelectDoodleUndoEvent doodleUndoEvent) {
        // Undo and redo act on the doodle view's own stroke history directly, without going
        // through the presenter.
        doodleView.undo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleRedoEvent(SelectDoodleRedoEvent doodleRedoEvent) {
        doodleView.redo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleColorEvent(SelectDoodleColorEvent doodleColorEvent) {
        presenter.applyBorderSize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleSizeEvent(SpacingValues doodleSizeEvent) {
        presenter.applyLayoutSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveEvent(SaveEvent saveEvent) {
        // Saving is started by the presenter, which opens the save screen.
        presenter.openSaveScreen();
    }
}
