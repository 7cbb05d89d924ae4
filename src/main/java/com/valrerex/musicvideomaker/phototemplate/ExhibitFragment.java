/*
 * Hosts the template canvas. canvasLayout receives the template view at index 0, beneath the
 * children it already holds, and a loading view is shown or hidden on the presenter's request.
 * TemplateEditPresenter drives the fragment through the TemplateEditorView methods. In the other
 * direction, sticker callbacks and each subscribed bus event are forwarded to one presenter call
 * or to stickerView. Bus registration happens at the end of onViewCreated, once the presenter
 * exists, and ends in onDestroyView.
 */
package com.valrerex.musicvideomaker.phototemplate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.phototemplate.presenter.TemplateEditPresenter;
import com.valrerex.musicvideomaker.phototemplate.view.TemplateView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

import adjust.AdjustFinishEvent;
import adjust.AdjustStartEvent;
import bus.EventBusRegistrar;
import data.CacheUpdateTask;
import data.DataStartEvent;
import filter.FilterFinishEvent;
import filter.FilterStartEvent;
import galbelia.ExportPage;
import model.Event;
import model.Metrics;
import model.Task;
import model.ValueHolder;
import photoedit.PhotoUpdateTask;
import save.SaveEvent;
import sticker.handler.CircleHandleSticker;
import sticker.handler.DeleteTouchHandler;
import sticker.handler.DrawableSticker;
import sticker.handler.EditTextTouchHandler;
import sticker.handler.HorizontalFlipHandler;
import sticker.handler.TextSticker;
import stickerevent.DrawableStickerEvent;
import swap.HorizontalEffectHandler;
import swap.VerticalEffectHandler;
import template.editor.TemplateEditorView;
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

/**
 * The template canvas: the template view with its photo slots under the sticker layer, and a
 * loading spinner. Bus events go to TemplateEditPresenter on the main thread.
 */
public class ExhibitFragment extends BaseFragment implements TemplateEditorView {
    private FrameLayout canvasLayout;
    private StickerView stickerView;
    private View loadingView;
    private TemplateView templateView;
    /**
     * Created in onViewCreated. Every bus handler that forwards to the presenter, and onPause,
     * depend on it being set.
     */
    private TemplateEditPresenter presenter;

    /**
     * Only unselect, delete and touch-down act. Unselect posts ImageSelectedEvent, delete calls
     * presenter.onStickerRemoved, and touch-down calls presenter.onStickerReleased.
     */
    private final StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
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
        }

        @Override
        public void onStickerUnselected() {
            new ImageSelectedEvent().post();
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            presenter.onStickerRemoved(sticker);
        }

        @Override
        public void onStickerFlipped(Sticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
        }

        @Override
        public void onStickerTouchedDown(Sticker sticker) {
            // This runs as soon as a sticker is touched down, before any drag or zoom finishes.
            presenter.onStickerReleased(sticker);
        }
    };

    public static ExhibitFragment newInstance() {
        return new ExhibitFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exhibit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        canvasLayout = view.findViewById(R.id.canvas_layout);
        loadingView = view.findViewById(R.id.loading_view);
        stickerView = view.findViewById(R.id.sticker_view);
        stickerView.setOnStickerOperationListener(stickerListener);
        // Builds four handles — delete, zoom, flip and edit — each given a drawable, the ints 0,
        // 3, 1 and 2 respectively, and its own touch listener.
        CircleHandleSticker deleteIcon = new CircleHandleSticker(ContextCompat.getDrawable(getContext(), R.drawable.sticker_delete), 0);
        deleteIcon.setListener(new DeleteTouchHandler());
        CircleHandleSticker zoomIcon = new CircleHandleSticker(ContextCompat.getDrawable(getContext(), R.drawable.sticker_zoom), 3);
        zoomIcon.setListener(new ZoomIconEvent());
        CircleHandleSticker flipIcon = new CircleHandleSticker(ContextCompat.getDrawable(getContext(), R.drawable.sticker_flip), 1);
        flipIcon.setListener(new HorizontalFlipHandler());
        CircleHandleSticker editIcon = new CircleHandleSticker(ContextCompat.getDrawable(getContext(), R.drawable.sticker_edit), 2);
        editIcon.setListener(new EditTextTouchHandler());
        // The list replaces the sticker view's handles, so all four must be built before this
        // call.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon));

        // The view fields above are assigned before the presenter is built, so calls from the
        // presenter back into this fragment find them set.
        presenter = new TemplateEditPresenter(this);
        presenter.calculateAvailableHeight();
        // Registered last so no event reaches a handler before presenter exists. Unregistering in
        // onDestroyView ties delivery to the view's lifetime, not to onPause.
        EventBusRegistrar.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public boolean isSavable() {
        // The result is whatever presenter.handleBackPressed returns.
        return presenter.handleBackPressed();
    }

    @Override
    public void saveTemplate() {
        presenter.onSaveClicked();
    }

    @Override
    public void showTemplate(TemplateView view) {
        templateView = view;
        // Index 0 draws the template under any children canvasLayout already holds. The field
        // keeps the view so refreshLayout can remove it.
        canvasLayout.addView(view, 0);
    }

    @Override
    public void setCanvasSize(int width, int height) {
        // The canvas's existing layout params are changed in place and set again, which requests a
        // new layout with the given pixel size.
        ViewGroup.LayoutParams params = canvasLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        canvasLayout.setLayoutParams(params);
    }

    @Override
    public FrameLayout getContainer() {
        return canvasLayout;
    }

    @Override
    public void refreshLayout() {
        // Removes the current template view. Another showTemplate call is needed before a template
        // is visible again.
        canvasLayout.removeView(templateView);
        templateView = null;
    }

    @Override
    public StickerView getStickerView() {
        return stickerView;
    }

    @Override
    public void addTextSticker(TextSticker textSticker) {
        stickerView.addSticker(textSticker);
    }

    @Override
    public void addImageSticker(DrawableSticker drawableSticker) {
        stickerView.addSticker(drawableSticker);
    }

    @Override
    public void removeSelection() {
        stickerView.unselectCurrentSticker();
    }

    @Override
    public void restoreBitmaps() {
        // restoreBitmaps hides the loading view and hideMenu shows it; neither touches anything
        // else.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideMenu() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Every handler uses ThreadMode.MAIN, so presenter calls and view changes run on the UI thread
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataStartEvent(DataStartEvent event) {
        presenter.closeEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataFinishEvent(CacheUpdateTask event) {
        presenter.onTemplateChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUpdateEvent(PhotoUpdateTask event) {
        presenter.refreshBitmapList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterStartEvent(FilterStartEvent event) {
        presenter.notifyViewPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterFinishEvent(FilterFinishEvent event) {
        presenter.restoreBitmaps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustStartEvent(AdjustStartEvent event) {
        presenter.finishEditing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustFinishEvent(AdjustFinishEvent event) {
        presenter.refreshBitmaps();
    }

    /**
     * An ExportPage event hides the template view through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(ExportPage event) {
        presenter.hideTemplateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorizontalEvent(HorizontalEffectHandler event) {
        presenter.flipSelectedItemHorizontally();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerticalEvent(VerticalEffectHandler event) {
        presenter.flipSelectedItemVertically();
    }

    /**
     * Metrics, Task and Event events map to zoom in, zoom out and reset of the selected item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoomInEvent(Metrics event) {
        presenter.zoomInSelectedItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoomOutEvent(Task event) {
        presenter.zoomOutSelectedItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetEvent(Event event) {
        presenter.resetSelectedItem();
    }

    /**
     * The ValueHolder event is passed whole to setSelectedItemFilter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateEvent(ValueHolder event) {
        presenter.setSelectedItemFilter(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveEvent(SaveEvent event) {
        presenter.onSaveClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputTextEvent(InputTextEvent event) {
        presenter.applyStickerText(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStickerEvent(DrawableStickerEvent event) {
        presenter.addDrawableSticker(event);
    }

    /**
     * Confirm and unselect events only clear the sticker view's selection; the presenter is not
     * called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmTextEvent(ConfirmTextEvent event) {
        stickerView.unselectCurrentSticker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextStickerEvent(UnSelectTextStickerEvent event) {
        stickerView.unselectCurrentSticker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextAlignmentEvent(SelectTextAlignmentEvent event) {
        // Alignment events go to applyStickerFlip and degree events to applyStickerAlignment; each
        // event object is passed through unchanged.
        presenter.applyStickerFlip(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextColorEvent(SelectTextColorEvent event) {
        presenter.setStickerColor(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextDegreeEvent(SelectTextDegreeEvent event) {
        presenter.applyStickerAlignment(event);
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
    public void onLetterSpacingEvent(LetterSpacingEvent event) {
        // Letter spacing goes to setStickerSize, line spacing to setStickerSpacing, thickness to
        // setStickerBlur and shadow to applyStickerSkew.
        presenter.setStickerSize(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineSpacingEvent(LineSpacingEvent event) {
        presenter.setStickerSpacing(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineColorEvent(SelectTextOutlineColorEvent event) {
        presenter.setStickerStrokeColor(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutlineGradientEvent(OutlineGradientEvent event) {
        presenter.setStickerStrokeGradient(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutlineThicknessEvent(OutlineThicknessEvent event) {
        presenter.setStickerBlur(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShadowEvent(ShadowEvent event) {
        presenter.applyStickerSkew(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransparencyEvent(TransparencyEvent event) {
        presenter.setStickerAlphaLevel(event);
    }
}
