/*
 * Runs the collage editing screen. It binds the canvas, panel and drag containers, then creates an
 * EditorPanelController with this activity as its callback. Toolbar clicks, the back key and each
 * EventBus event subscribed here go to that controller, except the home event, which finishes the
 * screen directly. The controller replies through the positioning methods, which either place
 * panels at once with setY or animate translationY, alpha and scale over 250 ms. Views must be
 * bound before the controller exists, and the bus is unregistered before the controller releases
 * its resources.
 */
package com.valrerex.musicvideomaker.photocollage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.effect.EffectFragment;
import com.valrerex.musicvideomaker.photomodule.single.SingleFragment;

import text.ConfirmTextEvent;
import text.DeleteTextEvent;
import textevent.HideTextInputEvent;
import text.ShowTextDetailsEvent;
import text.KeyboardHeightEvent;
import text.TextEffectHandler;
import text.StickerSelectedEvent;
import text.ImageSelectedEvent;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import sticker.handler.TextEditEvent;

import app.editor2.EditorCallback;

import photo.AddEffectHandler;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

import collagelayout.LayoutEffectHandler;
import collagelayout.LayoutItemClickedEvent;
import layoutevents.LayoutDeselectEvent;
import collagelayout.StartDragLayoutItemEvent;
import collagelayout.StopDragLayoutItemEvent;

import app.collage.editor.EditorPanelController;

import bus.EventBusRegistrar;

import adjust.AdjustEffectHandler;
import background.BackgroundEffectHandler;
import border.BorderEffectHandler;
import crop.CropEvent;
import crop.CropFinishEvent;
import photoedit.DeleteEvent;
import swap.SwapModeEvent;
import doodle.DoodleEvent;
import app.state.ModeFlags;
import frame.FrameEffect;
import galbelia.BackgroundPage;
import app.shape.base.HomeEvent;
import replace.EmptyPhotoTracker;
import photoedit.PhotoChangedEvent;
import rotate.RotateEvent;
import sticker.StickerEffectHandler;

/**
 * Hosts the collage editor and acts as the view side of EditorPanelController. It owns five panels:
 * show (canvas), effect, effect details, single (per-item tools) and drag. Bus events and clicks
 * go to the presenter, which calls back into the layout methods here.
 */
public class CollageActivity extends BaseActivity implements EditorCallback {
    /**
     * Canvas container. setCanvasSize sets its size, and it is the only panel any method here
     * scales.
     */
    private FrameLayout showLayout;
    private FrameLayout effectLayout;
    /**
     * setupViews puts no fragment in this container; its content comes only from showFragment.
     */
    private FrameLayout effectDetailsLayout;
    private FrameLayout singleLayout;
    /**
     * Overlay layer for views passed to addDragView; no other method here adds children to it.
     */
    private FrameLayout dragLayout;
    /**
     * Only its alpha is animated. The methods that move panels up fade it out, and the methods
     * that bring them back fade it in; it is never translated.
     */
    private LinearLayout titleLayout;
    /**
     * Assigned in initPresenter during onCreate and never cleared, so every later callback and
     * subscriber can use it without a null check.
     */
    private EditorPanelController presenter;

    /**
     * Shared by the back and save views. The controller receives only the clicked view's id, and
     * that id is all that tells the two buttons apart.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onToolbarAction(view.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Views come first because the controller is handed this activity and may call the panel
        // methods, which read the fields assigned in setupViews; the other order would leave them
        // null.
        setupViews();
        initPresenter();
    }

    private void initPresenter() {
        // From here until onDestroy, subscriber methods can run, and all but onHomeEvent use
        // presenter, which is assigned on the next line.
        EventBusRegistrar.register(this);
        presenter = new EditorPanelController(this);
        presenter.initLayout();
    }

    private void setupViews() {
        setContentView(R.layout.activity_collage);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);
        titleLayout = findViewById(R.id.title_layout);
        showLayout = findViewById(R.id.show_layout);
        effectLayout = findViewById(R.id.effect_layout);
        effectDetailsLayout = findViewById(R.id.effect_details_layout);
        singleLayout = findViewById(R.id.single_layout);
        dragLayout = findViewById(R.id.drag_layout);

        // A single transaction fills three containers. commit is asynchronous, so the fragments
        // attach on a later main-thread pass, not before this method returns.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.show_layout, ShowFragment.newInstance())
                .replace(R.id.effect_layout, EffectFragment.newInstance())
                .replace(R.id.single_layout, SingleFragment.newInstance())
                .commit();
    }

    /**
     * Puts no extras on the intent, so the screen gets no input from its caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CollageActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before release means no bus event can reach the controller after it has
        // freed its resources.
        EventBusRegistrar.unregister(this);
        presenter.releaseResources();
    }

    public boolean isEditing() {
        // Reports the controller's replace state; the activity keeps no flag of its own.
        return presenter.isReplaceActive();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addDragView(View dragView) {
        // Views added here stay until clearDragViews clears the whole drag layer.
        dragLayout.addView(dragView);
    }

    @Override
    public void setCanvasSize(int width, int height) {
        // The cast requires show_layout's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException. The sizes are pixels written into the params and take effect
        // at the next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        showLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void slideInDetailsPanel(int showY, int effectY, int effectDetailsY, int detailsTranslationY) {
        // setY moves the panel at once, without animation, by storing y minus the view's top as
        // translationY. For example, a top of 900 and an effectY of 1100 give a translationY of
        // 200.
        effectLayout.setY(effectY);
        effectDetailsLayout.setY(effectDetailsY);
        // The effect panels are made visible again before they move, which undoes a prior
        // showSinglePanelAt.
        hideSinglePanel();

        // The fade starts from the current alpha, so a half-finished fade continues instead of
        // jumping back to opaque.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, titleLayout.getAlpha(), 0f);
        animatorA.setDuration(250);
        animatorA.start();

        // showY here is a translationY target, an offset from the layout position, not the
        // absolute Y that initPanels uses.
        ObjectAnimator animatorB = ObjectAnimator.ofFloat(showLayout, View.TRANSLATION_Y, showLayout.getTranslationY(), showY);
        animatorB.setDuration(250);
        animatorB.start();

        // Starts where setY just placed the panel, so the details panel slides while the effect
        // panel has already jumped.
        ObjectAnimator animatorC = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsTranslationY);
        animatorC.setDuration(250);
        animatorC.start();
    }

    @Override
    public void hidePanel(int effectY, int effectDetailsY) {
        // Only the two effect panels move; the title and canvas keep their alpha, offset and
        // scale.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        animatorA.setDuration(250);
        animatorA.start();

        ObjectAnimator animatorB = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), effectDetailsY);
        animatorB.setDuration(250);
        animatorB.start();
    }

    @Override
    public void animatePanelOut(int effectY, int effectDetailsY) {
        // The body matches hidePanel step for step, with the same targets and duration.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        animatorA.setDuration(250);
        animatorA.start();

        ObjectAnimator animatorB = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), effectDetailsY);
        animatorB.setDuration(250);
        animatorB.start();
    }

    @Override
    public void showSinglePanelAt(int singleY) {
        // The single-item panel takes the place of the effect panels. hideSinglePanel is the call
        // that swaps them back.
        singleLayout.setY(singleY);
        // INVISIBLE, unlike GONE, keeps each panel's layout space, so swapping visibility does not
        // shift sibling views.
        singleLayout.setVisibility(View.VISIBLE);
        effectLayout.setVisibility(View.INVISIBLE);
        effectDetailsLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void movePanelScaled(int showY, int effectY, int effectDetailsY, float scale) {
        // Unlike slideInDetailsPanel, the fade starts at 1. If the title is already faded, it
        // snaps back to fully opaque before fading out again.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 1f, 0f);
        animatorA.setDuration(250);
        animatorA.start();

        ObjectAnimator animatorB = ObjectAnimator.ofFloat(showLayout, View.TRANSLATION_Y, showLayout.getTranslationY(), showY);
        ObjectAnimator animatorC = ObjectAnimator.ofFloat(showLayout, View.SCALE_X, showLayout.getScaleX(), scale);
        ObjectAnimator animatorD = ObjectAnimator.ofFloat(showLayout, View.SCALE_Y, showLayout.getScaleY(), scale);
        // setDuration on the set overrides the children's durations, so translation and both
        // scales share 250 ms. Scaling uses the view's pivot, which defaults to its centre: a
        // scale of 0.8 on a 1000 px tall canvas pulls each edge in by 100 px.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorB, animatorC, animatorD);
        set.setDuration(250);
        set.start();

        // The effect panels only translate; they are never scaled.
        ObjectAnimator animatorE = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        animatorE.setDuration(250);
        animatorE.start();

        ObjectAnimator animatorF = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), effectDetailsY);
        animatorF.setDuration(250);
        animatorF.start();
    }

    @Override
    public void animatePanelIn(int showY, int effectY, int effectDetailsY) {
        // The fade-in always starts from 0, whatever the title's alpha is at the moment.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0f, 1f);
        animatorA.setDuration(250);
        animatorA.start();

        ObjectAnimator animatorB = ObjectAnimator.ofFloat(showLayout, View.TRANSLATION_Y, showLayout.getTranslationY(), showY);
        animatorB.setDuration(250);
        animatorB.start();

        // Jump to the start offset, then slide to the target offset
        effectDetailsLayout.setTranslationY(effectY);
        // In this method effectY serves only as the details panel's starting translationY;
        // effectLayout itself is not moved.
        ObjectAnimator animatorC = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), effectDetailsY);
        animatorC.setDuration(250);
        animatorC.start();
    }

    @Override
    public void initPanels(int showY, int effectY, int effectDetailsY) {
        // Immediate absolute placement. The animated methods later take translationY targets,
        // which are relative to each view's layout top.
        showLayout.setY(showY);
        effectLayout.setY(effectY);
        effectDetailsLayout.setY(effectDetailsY);
    }

    @Override
    public void restorePanel(int showY, int effectY, int effectDetailsY) {
        // Reverse of movePanel: the title fades from 0 to 1 while the three panels slide to the
        // given offsets.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0f, 1f);
        animatorA.setDuration(250);
        animatorA.start();

        ObjectAnimator animatorB = ObjectAnimator.ofFloat(showLayout, View.TRANSLATION_Y, showLayout.getTranslationY(), showY);
        animatorB.setDuration(250);
        animatorB.start();

        ObjectAnimator animatorC = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        animatorC.setDuration(250);
        animatorC.start();

        ObjectAnimator animatorD = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), effectDetailsY);
        animatorD.setDuration(250);
        animatorD.start();
    }

    @Override
    public void movePanel(int showY, int effectY, int effectDetailsY) {
        // Mirror of restorePanel, with the title fading out instead of in.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 1f, 0f);
        animatorA.setDuration(250);
        animatorA.start();

        ObjectAnimator animatorB = ObjectAnimator.ofFloat(showLayout, View.TRANSLATION_Y, showLayout.getTranslationY(), showY);
        animatorB.setDuration(250);
        animatorB.start();

        ObjectAnimator animatorC = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        animatorC.setDuration(250);
        animatorC.start();

        ObjectAnimator animatorD = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), effectDetailsY);
        animatorD.setDuration(250);
        animatorD.start();
    }

    @Override
    public void slideInDetailsPanelScaled(int showY, int effectY, int effectDetailsY, int detailsTranslationY, float scale) {
        // Same steps as slideInDetailsPanel, except that the canvas also scales; the effect panel
        // still jumps rather than slides.
        effectLayout.setY(effectY);
        // As in slideInDetailsPanel, setY rewrites translationY, so the details animation below starts from
        // effectDetailsY rather than from where the panel was.
        effectDetailsLayout.setY(effectDetailsY);
        hideSinglePanel();

        ObjectAnimator animatorA = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, titleLayout.getAlpha(), 0f);
        animatorA.setDuration(250);
        animatorA.start();

        // Translation and scale share one set, so the canvas moves and shrinks in step.
        ObjectAnimator animatorB = ObjectAnimator.ofFloat(showLayout, View.TRANSLATION_Y, showLayout.getTranslationY(), showY);
        ObjectAnimator animatorC = ObjectAnimator.ofFloat(showLayout, View.SCALE_X, showLayout.getScaleX(), scale);
        ObjectAnimator animatorD = ObjectAnimator.ofFloat(showLayout, View.SCALE_Y, showLayout.getScaleY(), scale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorB, animatorC, animatorD);
        set.setDuration(250);
        set.start();

        ObjectAnimator animatorE = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsTranslationY);
        animatorE.setDuration(250);
        animatorE.start();
    }

    @Override
    public void hideSinglePanel() {
        // Repeated calls set the same three visibility values, so calling it when the single panel
        // is already hidden changes nothing.
        singleLayout.setVisibility(View.INVISIBLE);
        effectLayout.setVisibility(View.VISIBLE);
        effectDetailsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public List<Fragment> getFragments() {
        // Returns the fragments currently added. That includes the three from setupViews once
        // their transaction has run, plus any fragment showFragment put in the details panel.
        return getSupportFragmentManager().getFragments();
    }

    @Override
    public void showFragment(BaseFragment fragment) {
        // replace removes the previous details fragment. No back-stack entry is added, so the back
        // key cannot bring it back; back handling goes through onBackPressed instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.effect_details_layout, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; closing is
        // left to the controller or to a HomeEvent.
        presenter.handleBackAction();
    }
    @Override
    public void showTextPanelAt(int showY, int effectDetailsY) {
        // Fades the title in and moves the canvas and details panel; the effect panel stays where
        // it is.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0f, 1f);
        animatorA.setDuration(250);
        animatorA.start();

        ObjectAnimator animatorB = ObjectAnimator.ofFloat(showLayout, View.TRANSLATION_Y, showLayout.getTranslationY(), showY);
        animatorB.setDuration(250);
        animatorB.start();

        ObjectAnimator animatorC = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), effectDetailsY);
        animatorC.setDuration(250);
        animatorC.start();
    }

    @Override
    public void restorePanelScaled(int showY, int effectY, int effectDetailsY, float scale) {
        // Like restorePanel, but the canvas also scales to the given factor; a factor of 1 returns
        // it to its natural size.
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0f, 1f);
        animatorA.setDuration(250);
        animatorA.start();

        ObjectAnimator animatorB = ObjectAnimator.ofFloat(showLayout, View.TRANSLATION_Y, showLayout.getTranslationY(), showY);
        ObjectAnimator animatorC = ObjectAnimator.ofFloat(showLayout, View.SCALE_X, showLayout.getScaleX(), scale);
        ObjectAnimator animatorD = ObjectAnimator.ofFloat(showLayout, View.SCALE_Y, showLayout.getScaleY(), scale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorB, animatorC, animatorD);
        set.setDuration(250);
        set.start();

        ObjectAnimator animatorE = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        animatorE.setDuration(250);
        animatorE.start();

        ObjectAnimator animatorF = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), effectDetailsY);
        animatorF.setDuration(250);
        animatorF.start();
    }

    /**
     * ThreadMode.MAIN makes EventBus call these methods on the main thread, so they may touch
     * views. An event posted from the main thread is delivered synchronously inside post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTextEvent(TextEditEvent event) {
        presenter.showTextInputDialog(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmTextEvent(ConfirmTextEvent event) {
        // Confirm-text, delete-text and image-selected events all end in the same handleTextCancel
        // call.
        presenter.handleTextCancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextInputEvent(KeyboardHeightEvent event) {
        // Only the arrival of the event matters; its keyboard height is not passed on.
        presenter.expandPreview();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideTextInputEvent(HideTextInputEvent event) {
        presenter.handleTextResult(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextDetailsEvent(ShowTextDetailsEvent event) {
        presenter.restoreEditPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextEvent(TextEffectHandler event) {
        presenter.showEmptyTextInput();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceEvent(EmptyPhotoTracker event) {
        presenter.showReplacePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplacePhotoEvent(PhotoChangedEvent event) {
        // PhotoChangedEvent goes to onLayoutEvent with the event attached, while
        // LayoutEffectHandler opens the layout panel through showLayoutPanel.
        presenter.onLayoutEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutEvent(LayoutEffectHandler event) {
        presenter.showLayoutPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFrameEvent(FrameEffect event) {
        presenter.showFramePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderEvent(BorderEffectHandler event) {
        presenter.showBorderPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateEvent(RotateEvent event) {
        presenter.showRotatePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundEvent(BackgroundEffectHandler event) {
        presenter.showBackgroundPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustEvent(AdjustEffectHandler event) {
        // Adjust and filter events pass the event itself to the controller; most other panel
        // events carry nothing onward.
        presenter.showAdjustPanel(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteEvent event) {
        // A delete click calls onRemovePhotoClicked, while RemovePhotoEvent is handled separately
        // by onPhotoRemoved.
        presenter.onRemovePhotoClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwapEvent(SwapModeEvent event) {
        presenter.onSwapResult(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerEvent(StickerEffectHandler event) {
        presenter.showStickerPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoodleEvent(DoodleEvent event) {
        presenter.showDoodlePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideEffectDetailsEvent(BackgroundPage event) {
        // Closes the details fragment through the controller rather than by removing it here.
        presenter.onCloseFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddEffectHandler event) {
        presenter.showAddPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent event) {
        presenter.onPhotoAdded(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        presenter.onPhotoRemoved(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(ModeFlags event) {
        presenter.showFilterPanel(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteTextEvent(DeleteTextEvent event) {
        presenter.handleTextCancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextEvent(ImageSelectedEvent event) {
        presenter.handleTextCancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropEvent(CropEvent event) {
        presenter.onCropClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropFinishEvent(CropFinishEvent event) {
        // The end of a crop is handled by the controller's cancel path.
        presenter.onCancelClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        // The only subscriber that does not go through the controller. finish leads to onDestroy,
        // which unregisters and releases the controller.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextTouchedDownEvent(StickerSelectedEvent event) {
        presenter.showTextEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemUnselectedEvent(LayoutDeselectEvent event) {
        // Deselecting a layout item hides every panel through the controller.
        presenter.hideAllPanels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartDragLayoutItemEvent(StartDragLayoutItemEvent event) {
        // Drag start and stop are a pair: start passes its event to onAddDragView, and stop calls
        // refreshEditor without the event.
        presenter.onAddDragView(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemClickedEvent(LayoutItemClickedEvent event) {
        presenter.updatePanelPosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopDragLayoutItemEvent(StopDragLayoutItemEvent event) {
        presenter.refreshEditor();
    }

    @Override
    public void clearDragViews() {
        // Removes every child of the drag layer at once; this class offers no way to remove a
        // single drag view.
        dragLayout.removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super.onResume, so the controller runs once the activity itself has
        // resumed.
        presenter.onResume();
    }
}
