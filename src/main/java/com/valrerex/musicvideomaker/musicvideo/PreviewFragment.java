/*
 * Hosts the square video-preview screen: an IEManager preview surface with a frame image above it,
 * a sticker layer, play/pause and time labels, and a horizontally scrolling photo strip. The
 * fragment is the passive view for PreviewPresenter. It builds its views in onViewCreated and
 * hands touches, scroll-state changes and sticker callbacks to the presenter. The presenter drives
 * it back through the PreviewView setters. Edits made elsewhere arrive as EventBus events on the
 * main thread, and most handlers forward each one to a single presenter method. The editing engine
 * is started and attached in initViews, then detached and stopped in onDestroyView, along with the
 * drag-drop helper and its adapter chain.
 */
package com.valrerex.musicvideomaker.musicvideo;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.createchance.imageeditor.IEManager;
import com.createchance.imageeditor.IEPreviewView;
import com.createchance.imageeditor.event.LoadImageByPositionFinishEvent;
import com.createchance.imageeditor.event.LoadImageByPositionStartEvent;
import com.createchance.imageeditor.event.LoadImageFinishEvent;
import com.createchance.imageeditor.event.LoadImageStartEvent;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import com.bumptech.glide.request.transition.Transition;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;

import background.BackgroundApplier;
import background.BlurBackgroundTask;
import background.ColorBackgroundTask;
import background.GradientApplyTask;
import background.SelectTextureEvent;

import bus.EventBusRegistrar;

import cache.EditState;

import contract.PreviewView;

import data.CacheUpdateTask;
import data.DataStartEvent;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import app.state.FilterHolder;

import fit.SelectFitEvent;

import frame.BackgroundChangedEvent;

import java.util.Arrays;
import java.util.List;

import app.cache.event.CacheErrorEvent;
import app.cache.event.CacheLoadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.misc.CreateFlowEvent;
import app.misc.PausePreviewEvent;
import app.misc.PreviewFlowEvent;

import app.photos.adapter.PhotoAdapter;

import app.preview.PreviewPresenter;

import save.SaveEvent;

import sticker.handler.CircleHandleSticker;
import sticker.handler.DeleteTouchHandler;
import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;

import stickerevent.DrawableStickerEvent;
import stickerevent.SelectStickerTimeEvent;
import stickerevent.UnSelectStickerEvent;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import text.ConfirmTextEvent;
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
import text.SelectTextTimeEvent;
import text.ShadowEvent;
import text.TransparencyEvent;
import textevent.UnSelectTextStickerEvent;

import time.TimeChangedEvent;

import transition.SelectTransitionEvent;

import app.util.CrashReporter;
import app.util.ScreenUtils;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

/**
 * Implements PreviewView so the presenter can drive the UI. The view fields below are set in
 * initViews, and several are nulled again in onDestroyView, so they are usable only between those
 * two calls.
 */
public class PreviewFragment extends BaseFragment implements PreviewView {

  private ImageView initLoadingView;
  private IEPreviewView previewView;
  private ImageView frameView;
  private StickerView stickerView;
  private ImageView processLoadingView;
  private TextView startTimeView;
  private TextView endTimeView;
  private ImageView playPauseView;
  private RecyclerView photoListView;
  private LinearLayoutManager layoutManager;
  private RecyclerViewDragDropManager animationAdapter;
  private PhotoAdapter photoAdapter;
  /**
   * This is the adapter the list actually receives: photoAdapter wrapped by the drag-drop manager.
   * It has to be released through WrapperAdapterUtils when the view goes away.
   */
  private RecyclerView.Adapter wrapperAdapter;

  /**
   * A new presenter is created in initPresenter on every onViewCreated. onDestroyView resets it
   * but does not null it.
   */
  private PreviewPresenter presenter;

  /**
   * Views come first, so anything the presenter calls back during construction or refreshPreview
   * finds the fields already set.
   */
  private void initialize() {
    initViews();

    initPresenter();
  }

  private void initPresenter() {
    presenter = new PreviewPresenter(this);

    // refreshPreview runs immediately, on the main thread, while onViewCreated is still in
    // progress.
    presenter.refreshPreview();
  }

  /**
   * Needs getView() to be non-null, so it is called only from initViews after inflation.
   * stickerListener is already assigned here because field initializers run before any lifecycle
   * method.
   */
  private void initStickerView() {
    stickerView = getView().findViewById(R.id.sticker_view);
    stickerView.setOnStickerOperationListener(stickerListener);

    // Touches on the delete handle go to DeleteTouchHandler, and touches on the zoom handle below
    // go to ZoomIconEvent.
    CircleHandleSticker deleteIcon =
        new CircleHandleSticker(
            ContextCompat.getDrawable(getContext(), R.drawable.sticker_delete),
            0);
    deleteIcon.setListener(new DeleteTouchHandler());

    CircleHandleSticker zoomIcon =
        new CircleHandleSticker(
            ContextCompat.getDrawable(getContext(), R.drawable.sticker_zoom),
            3);
    zoomIcon.setListener(new ZoomIconEvent());

    // Both handles are handed to the StickerView together as one list.
    stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
  }

  private void initViews() {
    // The preview container is forced to a square whose sides both equal the screen width. The
    // cast assumes its parent is a LinearLayout; any other parent throws ClassCastException here.
    FrameLayout frameLayout = getView().findViewById(R.id.preview_layout);

    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
    params.width = ScreenUtils.getScreenWidth();
    params.height = ScreenUtils.getScreenWidth();
    frameLayout.setLayoutParams(params);

    previewView = getView().findViewById(R.id.preview_view);
    frameView = getView().findViewById(R.id.frame_view);

    initStickerView();

    processLoadingView = getView().findViewById(R.id.process_loading_view);

    startTimeView = getView().findViewById(R.id.start_time_view);
    endTimeView = getView().findViewById(R.id.end_time_view);

    playPauseView = getView().findViewById(R.id.play_pause_view);
    playPauseView.setOnClickListener(clickListener);

    photoListView = getView().findViewById(R.id.photo_list_view);
    photoListView.setOnTouchListener(touchListener);
    photoListView.setOnScrollListener(scrollListener);
    // Half of the screen width minus 62 dp, so a 62-dp slot placed right after the padding sits
    // centred on screen. Example: a 1080-pixel screen with 186 for the converted width gives (1080
    // - 186) / 2 = 447, with integer division truncating odd results.
    int listPadding = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(62.0F)) / 2;
    photoListView.setPaddingRelative(listPadding, 0, 0, 0);
    // Without this, items scrolled into the padding area would be clipped instead of drawn across
    // it.
    photoListView.setClipToPadding(false);

    // Horizontal and not reversed, so position 0 sits at the start edge; getScrollOffset counts
    // from that edge.
    layoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

    // Drags start neither on long press nor on move, but the adapter still goes through this helper's wrapper.
    // Its settle, drag-start, alpha and scale settings still apply, and release() must run in
    // onDestroyView.
    animationAdapter = new RecyclerViewDragDropManager();
    animationAdapter.setInitiateOnLongPress(false);
    animationAdapter.setInitiateOnMove(false);
    animationAdapter.setItemSettleBackIntoPlaceAnimationDuration(250);
    animationAdapter.setDragStartItemAnimationDuration(250);
    animationAdapter.setDraggingItemAlpha((float) 0.8);
    animationAdapter.setDraggingItemScale((float) 1.06);
    photoAdapter = new PhotoAdapter(getContext(), listPadding);
    // The wrapper has to exist before setAdapter, and the list gets the wrapper, not photoAdapter.
    // attachRecyclerView runs last, once the adapter and layout manager are in place.
    wrapperAdapter = animationAdapter.createWrappedAdapter(photoAdapter);
    photoListView.setLayoutManager(layoutManager);
    photoListView.setAdapter(wrapperAdapter);
    photoListView.setItemAnimator(new DraggableItemAnimator());
    animationAdapter.attachRecyclerView(photoListView);

    initLoadingView = getView().findViewById(R.id.init_loading_view);

    // The engine is started before the preview is attached. onDestroyView undoes the two steps in
    // reverse: detach, then stop.
    IEManager.getInstance().startEngine();
    IEManager.getInstance().attachPreview(previewView);
  }

  /**
   * Takes no arguments. Everything the fragment needs comes from the presenter and the event bus
   * after creation.
   */
  public static PreviewFragment newInstance() {
    return new PreviewFragment();
  }

  /**
   * Returns whatever presenter.dismissCurrentSticker() reports; the fragment checks nothing
   * itself. The presenter must exist, so calling this before onViewCreated throws
   * NullPointerException.
   */
  public boolean isPreviewReady() {
    return presenter.dismissCurrentSticker();
  }

  @Override
  public void showPlayIcon() {
    // Any failure here, such as a null context after detachment, is reported, and the previous
    // icon stays in place.
    try {
      VectorDrawableCompat drawable =
          VectorDrawableCompat.create(getResources(),
              R.drawable.music_video_play,
              getContext().getTheme());
      playPauseView.setImageDrawable(drawable);
    } catch (Exception e) {
      CrashReporter.reportException(e);
    }
  }

  @Override
  public void showPauseIcon() {
    // Same handling as showPlayIcon, using the pause drawable.
    try {
      VectorDrawableCompat drawable =
          VectorDrawableCompat.create(getResources(),
              R.drawable.music_video_pause,
              getContext().getTheme());
      playPauseView.setImageDrawable(drawable);
    } catch (Exception e) {
      CrashReporter.reportException(e);
    }
  }

  /**
   * The view's drawable must be an AnimationDrawable, or the cast throws. Unlike the icon setters,
   * nothing here is caught.
   */
  public void showInitLoading() {
    initLoadingView.setVisibility(View.VISIBLE);
    ((AnimationDrawable) initLoadingView.getDrawable()).start();
  }

  @Override
  public void hideControls() {
    // Hides only the initial loading indicator and stops its frames; processLoadingView is left
    // alone. INVISIBLE keeps the view's layout space.
    initLoadingView.setVisibility(View.INVISIBLE);
    ((AnimationDrawable) initLoadingView.getDrawable()).stop();
  }

  @Override
  public void showLoading() {
    // A processing indicator separate from the initial one, with the same AnimationDrawable
    // requirement.
    processLoadingView.setVisibility(View.VISIBLE);
    ((AnimationDrawable) processLoadingView.getDrawable()).start();
  }

  @Override
  public void hideLoading() {
    processLoadingView.setVisibility(View.INVISIBLE);
    ((AnimationDrawable) processLoadingView.getDrawable()).stop();
  }

  // Horizontal scroll distance of the photo list, in pixels.
  @Override
  public float getScrollOffset() {
    // Rebuilt from the first visible item: the widths of all items before it, plus how far it has
    // slid past the start padding. Every earlier item counts as exactly getItemSize() wide.
    // Example: position 3, item width 200, padding 447 and item left -53 give 3 * 200 + (447 + 53)
    // = 1100. On an empty list the position is -1 and findViewByPosition returns null, so the
    // catch reports it and 0 is returned.
    try {
      int position = layoutManager.findFirstVisibleItemPosition();
      int itemWidth = presenter.getItemSize();
      int paddingLeft = photoListView.getPaddingStart();
      int itemLeft = layoutManager.findViewByPosition(position).getLeft();
      return position * itemWidth + (paddingLeft - itemLeft);
    } catch (Exception e) {
      CrashReporter.reportException(e);

      return 0;
    }
  }

  @Override
  public void setPhotos(List<Photo> photos) {
    photoAdapter.setPhotos(photos);
  }

  @Override
  public void addImageSticker(DrawableSticker sticker) {
    // Adding a sticker is not reported to the presenter. Only the touch-down, unselect and delete
    // callbacks in stickerListener are.
    stickerView.addSticker(sticker);
  }

  @Override
  public void addTextSticker(TextSticker textSticker) {
    stickerView.addSticker(textSticker);
  }

  @Override
  public StickerView getStickerView() {
    return stickerView;
  }

  @Override
  public void setCurrentTime(String text) {
    startTimeView.setText(text);
  }

  @Override
  public void setTotalTime(String text) {
    endTimeView.setText(text);
  }

  @Override
  public void setPreviewOffset(int position, int offset) {
    // Exceptions from scrolling, including a null layout manager after onDestroyView, are reported
    // instead of thrown.
    try {
      layoutManager.scrollToPositionWithOffset(position, offset);
    } catch (Exception e) {
      CrashReporter.reportException(e);
    }
  }

  @Override
  public void highlightPhoto(int position) {
    // Offset 0 lines the item's start up with the list's start padding, which is the centred slot
    // set up in initViews. Unlike setPreviewOffset, failures here are not caught.
    layoutManager.scrollToPositionWithOffset(position, 0);
  }

  @Override
  public void setBackgroundPath(String url) {
    // The image is decoded at a square with both sides equal to the screen width, matching the
    // preview container.
    Glide.with(getContext())
        .asBitmap()
        .load(url)
        .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth())
        .into(new BitmapImageViewTarget(frameView) {
          @Override
          public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // Overriding onResourceReady replaces the target's default handling, so frameView must
            // get the bitmap explicitly.
            frameView.setImageBitmap(bitmap);

            try {
              // EditState receives a separate mutable copy (second argument true), not the bitmap
              // on screen. If copying fails, the frame is still shown; only the stored preview
              // bitmap goes stale.
              Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), true);
              EditState.getInstance().setPreviewBitmap(newBitmap);
            } catch (Exception e) {
              CrashReporter.reportException(e);
            }
          }
        });
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {

    // Subscribing here happens before onViewCreated creates the presenter that the handlers call.
    // The matching unregister is in onDestroyView, so the subscription follows the view's
    // lifetime.
    EventBusRegistrar.register(this);

    return inflater.inflate(R.layout.
        fragment_preview, container, false);
  }

  @Override
  public void onDestroyView() {
    // Teardown order: the drag manager is released first, then the animator and adapter come off
    // the list, and only then is the wrapper chain released, so no wrapper is freed while the list
    // still holds it. The fields are nulled so the next view creation starts fresh.
    super.onDestroyView();

    EventBusRegistrar.unregister(this);

    if (animationAdapter != null) {
      animationAdapter.release();
      animationAdapter = null;
    }

    if (photoListView != null) {
      photoListView.setItemAnimator(null);
      photoListView.setAdapter(null);
      photoListView = null;
    }

    if (wrapperAdapter != null) {
      WrapperAdapterUtils.releaseAll(wrapperAdapter);
      wrapperAdapter = null;
    }

    photoAdapter = null;

    layoutManager = null;

    // Only reset here. onViewCreated builds a new presenter anyway.
    presenter.onReset();

    // Detach comes before stop, the reverse of the order in initViews.
    IEManager.getInstance().detachPreview(previewView);

    IEManager.getInstance().stopEngine();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Setup runs only now because initViews relies on getView() returning the inflated layout.
    initialize();
  }

  /**
   * animationAdapter is still set here, because onPause always precedes onDestroyView, which is
   * where the field is nulled.
   */
  @Override
  public void onPause() {

    // Any drag is cancelled before the fragment's own pause runs. The presenter is told
    // afterwards.
    animationAdapter.cancelDrag();

    super.onPause();

    presenter.onHostPause();
  }

  @Override
  public boolean isFinishing() {
    // A detached fragment has no activity. The resulting exception is reported, and the method
    // answers true, treating a missing host as finishing.
    try {
      return getActivity().isFinishing();
    } catch (Exception e) {
      CrashReporter.reportException(e);

      return true;
    }
  }

  /**
   * Only playPauseView uses this listener, and the presenter decides what to do by view id.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      presenter.onViewClick(v.getId());
    }
  };

  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {

      presenter.onTouch(event);

      // Returning false leaves the event unconsumed, so the RecyclerView still scrolls normally;
      // the presenter only observes.
      return false;
    }
  };

  /**
   * Only scroll-state changes reach the presenter, as RecyclerView's SCROLL_STATE_* ints.
   * Per-pixel onScrolled callbacks are not overridden.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      presenter.onSeekProgress(newState);
    }
  };

  /**
   * Only the touch-down, unselect and delete callbacks reach the presenter; the other callbacks
   * are empty.
   */
  private StickerView.OnStickerOperationListener stickerListener =
      new StickerView.OnStickerOperationListener() {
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

      presenter.clearSelection();
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {

      // The deleted sticker is passed on through the presenter's onStickerDeselected.
      presenter.onStickerDeselected(sticker);
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {

    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {

      // Selection is reported on touch-down, before any drag or zoom of that sticker has finished.
      presenter.onStickerSelected(sticker);
    }
  };

  /**
   * All handlers run on the main thread, so they may touch views directly. This event's payload is
   * ignored; only its arrival triggers saveVideo.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSaveEvent(SaveEvent saveEvent) {

    presenter.saveVideo();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectStickerEvent(DrawableStickerEvent drawableStickerEvent) {

    presenter.addDrawableSticker(drawableStickerEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectFilterEvent(FilterHolder filterHolder) {

    presenter.applyFilter(filterHolder);
  }

  /**
   * Arrival of a CacheLoadEvent resets the music; the event's contents are not read.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectMusicEvent(CacheLoadEvent selectMusicEvent) {

    presenter.resetMusic();
  }

  /**
   * A CacheErrorEvent drives presenter.onAnimationTick, and the event itself is not passed on.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectMusicStartPositionEvent(
      CacheErrorEvent selectMusicStartPositionEvent) {

    presenter.onAnimationTick();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTimeChangedEvent(TimeChangedEvent timeChangedEvent) {

    presenter.applyTiming();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTransitionEvent(SelectTransitionEvent selectTransitionEvent) {

    presenter.applyTransition(selectTransitionEvent);
  }

  /**
   * A PreviewFlowEvent makes the presenter rebuild its clips, with no data taken from the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRemovePhotoFinishEvent(
      PreviewFlowEvent removePhotoFinishEvent) {

    presenter.rebuildClips();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectStickerTimeEvent(
      SelectStickerTimeEvent selectStickerTimeEvent) {

    presenter.updateStickerTime();
  }

  /**
   * The text-time event is answered with syncStickerPosition, while the sticker-time event above
   * uses updateStickerTime.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextTimeEvent(SelectTextTimeEvent selectTextTimeEvent) {

    presenter.syncStickerPosition();
  }

  /**
   * PausePreviewEvent maps to onHostStop. onHostPause is called only from onPause.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPausePreviewEvent(PausePreviewEvent pausePreviewEvent) {

    presenter.onHostStop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectFitEvent(SelectFitEvent selectFitEvent) {

    presenter.applyFitType();
  }

  /**
   * Each background event type picks its own presenter method and carries no data into it:
   * ColorBackgroundTask goes to applyEmptyBackground, BackgroundApplier to applyColorBackground,
   * and so on down to the blur task.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectWhiteEvent(ColorBackgroundTask selectWhiteEvent) {

    presenter.applyEmptyBackground();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectColorEvent(BackgroundApplier selectColorEvent) {

    presenter.applyColorBackground();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectGradientEvent(GradientApplyTask selectGradientEvent) {

    presenter.applyGradientBackground();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextureEvent(SelectTextureEvent selectTextureEvent) {

    presenter.applyTextureBackground();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectBlurEvent(BlurBackgroundTask selectBlurEvent) {

    presenter.applyBackground();
  }

  /**
   * Among the background handlers, only the frame event hands its object to the presenter.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectFrameEvent(
      BackgroundChangedEvent selectFrameEvent) {

    presenter.onFrameSelected(selectFrameEvent);
  }

  /**
   * From here on, text events pass their object to the presenter. The exceptions are the unselect
   * and confirm events, which act on the StickerView directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onInputTextEvent(InputTextEvent inputTextEvent) {

    presenter.onTextEdit(inputTextEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextDegreeEvent(SelectTextDegreeEvent textActionEvent) {

    presenter.onTextAction(textActionEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextShadowEvent(ShadowEvent textEffectActionEvent) {

    presenter.onTextEffectAction(textEffectActionEvent);
  }

  /**
   * These three handlers bypass the presenter and clear the StickerView's current selection
   * themselves.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnSelectTextStickerEvent(
      UnSelectTextStickerEvent unSelectTextStickerEvent) {

    stickerView.unselectCurrentSticker();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConfirmTextEvent(ConfirmTextEvent confirmTextEvent) {

    stickerView.unselectCurrentSticker();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnSelectStickerEvent(
      UnSelectStickerEvent unSelectStickerEvent) {

    stickerView.unselectCurrentSticker();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextFontEvent(SelectTextFontEvent selectTextFontEvent) {

    presenter.applyTextFont(selectTextFontEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextColorEvent(SelectTextColorEvent selectTextColorEvent) {

    presenter.applyTextColor(selectTextColorEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextGradientEvent(
      SelectTextGradientEvent selectTextGradientEvent) {

    presenter.applyTextGradient(selectTextGradientEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextOutlineColorEvent(
      SelectTextOutlineColorEvent selectTextOutlineColorEvent) {

    presenter.applyTextStrokeColor(selectTextOutlineColorEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextOutlineGradientEvent(
      OutlineGradientEvent selectTextOutlineGradientEvent) {

    presenter.applyStrokeGradient(selectTextOutlineGradientEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextAlignmentEvent(
      SelectTextAlignmentEvent selectTextAlignmentEvent) {

    presenter.onStickerAction(selectTextAlignmentEvent);
  }

  /**
   * This mapping is deliberate and should be kept when renaming either side: LetterSpacingEvent
   * goes to applyTextSize, LineSpacingEvent to applyTextShadow, and OutlineThicknessEvent to
   * applyTextSpacing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextLetterSpacingEvent(
      LetterSpacingEvent selectTextLetterSpacingEvent) {

    presenter.applyTextSize(selectTextLetterSpacingEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextLineSpacingEvent(
      LineSpacingEvent selectTextLineSpacingEvent) {

    presenter.applyTextShadow(selectTextLineSpacingEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextOutlineThicknessEvent(
      OutlineThicknessEvent selectTextOutlineThicknessEvent) {

    presenter.applyTextSpacing(selectTextOutlineThicknessEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectTextTransparencyEvent(
      TransparencyEvent selectTextTransparencyEvent) {

    presenter.applyStickerAlpha(selectTextTransparencyEvent);
  }

  /**
   * A CreateFlowEvent applies clip settings and reloads. CacheUpdateTask restarts the preview, and
   * DataStartEvent shows it; none of the three reads its event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddPhotoFinishEvent(
      CreateFlowEvent addPhotoFinishEvent) {

    presenter.applyClipSettingsAndReload();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataFinishEvent(CacheUpdateTask dataFinishEvent) {

    presenter.restart();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataStartEvent(DataStartEvent dataStartEvent) {

    presenter.showPreview();
  }

  /**
   * Image-load events from the editing engine: the general start and finish events and the
   * by-position finish event are handed over whole. The by-position start event only triggers
   * onLoadStart.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoadImageStartEvent(LoadImageStartEvent loadImageStartEvent) {

    presenter.onLoadImageStart(loadImageStartEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoadImageFinishEvent(
      LoadImageFinishEvent loadImageFinishEvent) {

    presenter.onLoadImageFinish(loadImageFinishEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoadImageByPositionStartEvent(
      LoadImageByPositionStartEvent loadImageByPositionStartEvent) {

    presenter.onLoadStart();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoadImageByPositionFinishEvent(
      LoadImageByPositionFinishEvent loadImageByPositionFinishEvent) {

    presenter.onLoadImageByPositionFinish(loadImageByPositionFinishEvent);
  }
}
