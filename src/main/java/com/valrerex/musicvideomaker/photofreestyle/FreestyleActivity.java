/*
 * Runs the freestyle photo editor screen. It inflates a layout with a title bar, a preview area
 * and three bottom panel containers, and fills those containers with fragments. It then passes
 * toolbar clicks and its subscribed bus events to an EditorPanelController built with this
 * activity as its FragmentHost; the one exception is the home event, which only finishes the
 * activity. The controller calls back through the FragmentHost methods below to swap the detail
 * fragment, switch which panels are visible, and position or animate the preview and panels. Bus
 * registration lasts from creation until onDestroy, where the controller is also told to save and
 * release.
 */
package com.valrerex.musicvideomaker.photofreestyle;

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

import app.background3.EditorPanelController;
import app.shape.base.HomeEvent;
import doodle.DoodleEvent;
import crop.CropEvent;
import crop.CropFinishEvent;
import app.state.ModeFlags;
import galbelia.BackgroundPage;
import editor.FragmentHost;
import sticker.handler.TextEditEvent;
import photo.AddEffectHandler;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;
import freestyle.FreestyleItemClickedEvent;
import freestyle.FreestyleItemUnselectedEvent;
import adjust.AdjustEffectHandler;
import background.BackgroundEffectHandler;
import border.BorderEffectHandler;
import frame.FrameEffect;
import sticker.StickerEffectHandler;
import ratio.RatioEffectHandler;
import bus.EventBusRegistrar;
import text.ConfirmTextEvent;
import text.DeleteTextEvent;
import textevent.HideTextInputEvent;
import text.ShowTextDetailsEvent;
import text.KeyboardHeightEvent;
import text.TextEffectHandler;
import text.StickerSelectedEvent;
import text.ImageSelectedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Implements FragmentHost so the controller can reach this screen's fragment manager, panel
 * visibility and panel geometry through the activity.
 */
public class FreestyleActivity extends BaseActivity implements FragmentHost {

    /**
     * The intent carries no extras, so the screen takes no launch arguments. No new-task flag is
     * added, so callers should pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FreestyleActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created in initPresenter and used by every click and event handler and by onResume and
     * onDestroy, so it is null until onCreate has run.
     */
    private EditorPanelController presenter;

    /**
     * Only its alpha changes here: the move methods fade it out, and the restore and show methods
     * fade it in.
     */
    private LinearLayout titleLayout;

    /**
     * Preview container. Its translationY is animated by most move methods, and its scale by the
     * two scaled variants. setPanelSize resizes it.
     */
    private FrameLayout displayLayout;
    private FrameLayout effectLayout;
    /**
     * The only container addFragment replaces into, so it holds at most one detail fragment at a
     * time.
     */
    private FrameLayout effectDetailsLayout;
    /**
     * Shown on its own by showSinglePanelAt and hidden again by clearFragments.
     */
    private FrameLayout singleLayout;

    /**
     * Shared by the back and save views and forwards only the view id, so the controller tells the
     * two buttons apart by id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onToolbarClick(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters: the view fields are assigned before the controller is built, because
     * initLayout and any host callbacks it makes rely on those fields being set.
     */
    private void init() {
        initLayouts();
        initPresenter();
    }

    private void initPresenter() {
        // Every handler below uses ThreadMode.MAIN, so EventBus delivers on the UI thread and the
        // handlers can touch views directly.
        EventBusRegistrar.register(this);
        presenter = new EditorPanelController(this);
        presenter.initLayout();
    }

    private void initLayouts() {
        setContentView(R.layout.activity_freestyle);

        titleLayout = findViewById(R.id.title_layout);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);

        displayLayout = findViewById(R.id.display_layout);
        effectLayout = findViewById(R.id.effect_layout);
        effectDetailsLayout = findViewById(R.id.effect_details_layout);
        singleLayout = findViewById(R.id.single_layout);

        // All three containers are filled in one transaction. commit is asynchronous, so the
        // fragments attach after this method returns. effect_details_layout stays empty until
        // addFragment is called.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.display_layout, DisplayFragment.newInstance())
                .replace(R.id.effect_layout, EffectFragment.newInstance())
                .replace(R.id.single_layout, SingleFragment.newInstance())
                .commit();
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
    public void onAdjustEvent(AdjustEffectHandler event) {
        presenter.showAdjust(event);
    }

    /**
     * super is not called, so back navigation leaves the screen only if the controller's
     * handleExit finishes it.
     */
    @Override
    public void onBackPressed() {
        presenter.handleExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundEvent(BackgroundEffectHandler event) {
        presenter.showBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderEvent(BorderEffectHandler event) {
        presenter.showBorder();
    }

    /**
     * ConfirmTextEvent, DeleteTextEvent and ImageSelectedEvent all end in onTextDone, so the
     * controller cannot tell which of them closed text editing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmTextEvent(ConfirmTextEvent event) {
        presenter.onTextDone();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropEvent(CropEvent event) {
        presenter.cropPhoto();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropFinishEvent(CropFinishEvent event) {
        presenter.onCloseClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteTextEvent(DeleteTextEvent event) {
        presenter.onTextDone();
    }

    /**
     * Unregistering before saveAndRelease stops further bus events from reaching the controller
     * while it releases.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusRegistrar.unregister(this);
        presenter.saveAndRelease();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoodleEvent(DoodleEvent event) {
        presenter.showDoodle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTextEvent(TextEditEvent event) {
        presenter.showTextInput(event);
    }

    /**
     * The ModeFlags event object is passed through to showFilter unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(ModeFlags event) {
        presenter.showFilter(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFrameEvent(FrameEffect event) {
        presenter.showFrame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleItemClickedEvent(FreestyleItemClickedEvent event) {
        presenter.adjustPreviewPosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleItemUnselectedEvent(FreestyleItemUnselectedEvent event) {
        presenter.hidePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideEffectDetailsEvent(BackgroundPage event) {
        presenter.closeDetailPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideTextInputEvent(HideTextInputEvent event) {
        presenter.onTextEvent(event);
    }

    /**
     * finish leads on to onDestroy, which unregisters and calls saveAndRelease.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRatioEvent(RatioEffectHandler event) {
        presenter.showRatio();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        presenter.onPhotoRemoved(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, on every return to the screen, including the first one after
        // onCreate.
        presenter.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextDetailsEvent(ShowTextDetailsEvent event) {
        presenter.restoreTextPanel();
    }

    /**
     * A KeyboardHeightEvent hides the bottom panel; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextInputEvent(KeyboardHeightEvent event) {
        presenter.hideBottomPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerEvent(StickerEffectHandler event) {
        presenter.showSticker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextEvent(TextEffectHandler event) {
        presenter.showEmptyTextInput();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextTouchedDownEvent(StickerSelectedEvent event) {
        presenter.showTextPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextEvent(ImageSelectedEvent event) {
        presenter.onTextDone();
    }

    /**
     * replace removes any fragment already in the details container. The commit is asynchronous,
     * so the new fragment is not attached when this returns.
     */
    @Override
    public void addFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.effect_details_layout, fragment)
                .commit();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void clearFragments() {
        // INVISIBLE rather than GONE keeps the views' layout space, so the Y positions set
        // elsewhere stay valid. showSinglePanelAt is the inverse toggle.
        singleLayout.setVisibility(View.INVISIBLE);
        effectLayout.setVisibility(View.VISIBLE);
        effectDetailsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the fragments of this activity's own manager: the three added in initLayouts plus
     * any current detail fragment. Fragments nested inside them are not included.
     */
    @Override
    public List<Fragment> getFragments() {
        return getSupportFragmentManager().getFragments();
    }

    /**
     * The Y arguments are translationY offsets from each view's layout position, not absolute
     * coordinates. For example, previewY = -200 leaves the preview 200 px above where the layout
     * placed it. The four animators share a 250 ms duration and start in the same call, so they
     * run together. Each translation starts from the view's current offset.
     */
    @Override
    public void movePanel(int previewY, int effectY, int detailsY) {
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 1, 0);
        titleAlpha.setDuration(250);
        titleAlpha.start();

        ObjectAnimator displayLayoutTranslation = ObjectAnimator.ofFloat(displayLayout, View.TRANSLATION_Y, displayLayout.getTranslationY(), previewY);
        displayLayoutTranslation.setDuration(250);
        displayLayoutTranslation.start();

        ObjectAnimator effectLayoutTranslation = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        effectLayoutTranslation.setDuration(250);
        effectLayoutTranslation.start();

        ObjectAnimator detailsLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detailsLayoutTranslation.setDuration(250);
        detailsLayoutTranslation.start();
    }

    /**
     * Same as movePanel, but the preview also scales. AnimatorSet.setDuration applies 250 ms to
     * all three children. Scaling pivots on the view's centre by default, so with previewScale 0.8
     * the preview shrinks to 80% around its middle while it moves.
     */
    @Override
    public void movePanelScaled(int previewY, int effectY, int detailsY, float previewScale) {
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 1, 0);
        titleAlpha.setDuration(250);
        titleAlpha.start();

        ObjectAnimator displayLayoutTranslation = ObjectAnimator.ofFloat(displayLayout, View.TRANSLATION_Y, displayLayout.getTranslationY(), previewY);
        ObjectAnimator displayLayoutScaleX = ObjectAnimator.ofFloat(displayLayout, View.SCALE_X, displayLayout.getScaleX(), previewScale);
        ObjectAnimator displayLayoutScaleY = ObjectAnimator.ofFloat(displayLayout, View.SCALE_Y, displayLayout.getScaleY(), previewScale);

        AnimatorSet displayLayoutAnimatorSet = new AnimatorSet();
        displayLayoutAnimatorSet.playTogether(displayLayoutTranslation, displayLayoutScaleX, displayLayoutScaleY);
        displayLayoutAnimatorSet.setDuration(250);
        displayLayoutAnimatorSet.start();

        ObjectAnimator effectLayoutTranslation = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        effectLayoutTranslation.setDuration(250);
        effectLayoutTranslation.start();

        ObjectAnimator detailsLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detailsLayoutTranslation.setDuration(250);
        detailsLayoutTranslation.start();
    }

    /**
     * Moves only the two bottom panels. The preview and title keep their current state.
     */
    @Override
    public void hidePanel(int effectY, int detailsY) {
        ObjectAnimator effectLayoutTranslation = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        effectLayoutTranslation.setDuration(250);
        effectLayoutTranslation.start();

        ObjectAnimator detailsLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detailsLayoutTranslation.setDuration(250);
        detailsLayoutTranslation.start();
    }

    /**
     * setY sets translationY to the given Y minus the view's layout top. So effectLayout jumps
     * straight to effectY, and the details slide below starts from detailsStartY. clearFragments
     * makes both panels visible before the slide runs.
     */
    @Override
    public void slideInDetailsPanel(int previewY, int effectY, int detailsStartY, int detailsY) {
        effectLayout.setY(effectY);
        effectDetailsLayout.setY(detailsStartY);
        clearFragments();

        // This fade starts from the current alpha, unlike movePanel and movePanelScaled,
        // which always restart at 1, so a title that is already hidden does not flash.
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, titleLayout.getAlpha(), 0);
        titleAlpha.setDuration(250);
        titleAlpha.start();

        ObjectAnimator displayLayoutTranslation = ObjectAnimator.ofFloat(displayLayout, View.TRANSLATION_Y, displayLayout.getTranslationY(), previewY);
        displayLayoutTranslation.setDuration(250);
        displayLayoutTranslation.start();

        // Despite its name, this animator moves effectDetailsLayout; singleLayout keeps the
        // position that showSinglePanelAt gave it.
        ObjectAnimator singleLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        singleLayoutTranslation.setDuration(250);
        singleLayoutTranslation.start();
    }

    /**
     * Animates the same two panels in the same way as hidePanel, from their current offsets to the
     * given targets over 250 ms.
     */
    @Override
    public void animatePanelOut(int effectY, int detailsY) {
        ObjectAnimator effectLayoutTranslation = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        effectLayoutTranslation.setDuration(250);
        effectLayoutTranslation.start();

        ObjectAnimator detailsLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detailsLayoutTranslation.setDuration(250);
        detailsLayoutTranslation.start();
    }

    /**
     * The single panel is placed by absolute Y without animation. The other two panels become
     * INVISIBLE rather than GONE, so they keep their layout space.
     */
    @Override
    public void showSinglePanelAt(int singleY) {
        singleLayout.setY(singleY);
        singleLayout.setVisibility(View.VISIBLE);
        effectLayout.setVisibility(View.INVISIBLE);
        effectDetailsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The display container's parent must use RelativeLayout.LayoutParams, or the cast throws
     * ClassCastException. For example, width 1080 and height 1080 makes the preview a 1080 px
     * square after the next layout pass.
     */
    @Override
    public void setPanelSize(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) displayLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        displayLayout.setLayoutParams(layoutParams);
    }

    /**
     * Fades the title in from 0 and moves the preview and the details panel. effectLayout is not
     * moved, so it stays wherever a previous call left it.
     */
    @Override
    public void showTextPanelAt(int previewY, int detailsY) {
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0, 1);
        titleAlpha.setDuration(250);
        titleAlpha.start();

        ObjectAnimator displayLayoutTranslation = ObjectAnimator.ofFloat(displayLayout, View.TRANSLATION_Y, displayLayout.getTranslationY(), previewY);
        displayLayoutTranslation.setDuration(250);
        displayLayoutTranslation.start();

        ObjectAnimator effectDetailsLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        effectDetailsLayoutTranslation.setDuration(250);
        effectDetailsLayoutTranslation.start();
    }

    /**
     * Inverse of movePanel: the title always fades from 0 to 1, and all three containers slide to
     * the given offsets over 250 ms.
     */
    @Override
    public void restorePanel(int previewY, int effectY, int detailsY) {
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0, 1);
        titleAlpha.setDuration(250);
        titleAlpha.start();

        ObjectAnimator displayLayoutTranslation = ObjectAnimator.ofFloat(displayLayout, View.TRANSLATION_Y, displayLayout.getTranslationY(), previewY);
        displayLayoutTranslation.setDuration(250);
        displayLayoutTranslation.start();

        ObjectAnimator effectLayoutTranslation = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        effectLayoutTranslation.setDuration(250);
        effectLayoutTranslation.start();

        ObjectAnimator detailsLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detailsLayoutTranslation.setDuration(250);
        detailsLayoutTranslation.start();
    }

    /**
     * effectLayout itself is not animated. Only the preview and the details panel move, and the
     * title fades in from 0.
     */
    @Override
    public void animatePanelIn(int previewY, int effectY, int detailsY) {
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0, 1);
        titleAlpha.setDuration(250);
        titleAlpha.start();

        ObjectAnimator displayLayoutTranslation = ObjectAnimator.ofFloat(displayLayout, View.TRANSLATION_Y, displayLayout.getTranslationY(), previewY);
        displayLayoutTranslation.setDuration(250);
        displayLayoutTranslation.start();

        // Translation is set right before it is read below, so the details panel always slides
        // from effectY to detailsY, whatever its current offset.
        effectDetailsLayout.setTranslationY(effectY);
        ObjectAnimator effectDetailsLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        effectDetailsLayoutTranslation.setDuration(250);
        effectDetailsLayoutTranslation.start();
    }

    /**
     * Positions are applied instantly by absolute Y, with no animation. For example, if
     * effectLayout's layout top is 800 and effectY is 900, its translationY becomes 100. Later
     * animated calls then work from that offset.
     */
    @Override
    public void initPanels(int previewY, int effectY, int detailsY) {
        displayLayout.setY(previewY);
        effectLayout.setY(effectY);
        effectDetailsLayout.setY(detailsY);
    }

    /**
     * Same as restorePanel, but the preview also scales to previewScale from its current scale.
     * Passing 1 returns it to full size after movePanelScaled.
     */
    @Override
    public void restorePanelScaled(int previewY, int effectY, int detailsY, float previewScale) {
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0, 1);
        titleAlpha.setDuration(250);
        titleAlpha.start();

        ObjectAnimator displayLayoutTranslation = ObjectAnimator.ofFloat(displayLayout, View.TRANSLATION_Y, displayLayout.getTranslationY(), previewY);
        ObjectAnimator displayLayoutScaleX = ObjectAnimator.ofFloat(displayLayout, View.SCALE_X, displayLayout.getScaleX(), previewScale);
        ObjectAnimator displayLayoutScaleY = ObjectAnimator.ofFloat(displayLayout, View.SCALE_Y, displayLayout.getScaleY(), previewScale);

        AnimatorSet displayLayoutAnimatorSet = new AnimatorSet();
        displayLayoutAnimatorSet.playTogether(displayLayoutTranslation, displayLayoutScaleX, displayLayoutScaleY);
        displayLayoutAnimatorSet.setDuration(250);
        displayLayoutAnimatorSet.start();

        ObjectAnimator effectLayoutTranslation = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        effectLayoutTranslation.setDuration(250);
        effectLayoutTranslation.start();

        ObjectAnimator detailsLayoutTranslation = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detailsLayoutTranslation.setDuration(250);
        detailsLayoutTranslation.start();
    }

}
