/*
 * An editor screen with three stacked panels for the preview, the effects and the effect details,
 * plus a title bar. The panels are moved by animating their vertical translation. An
 * EditorPresenter drives the screen through the EditorHost callbacks: sizing, placing and
 * animating the panels, and putting fragments into the details panel. The activity sends toolbar
 * clicks, lifecycle calls, back presses and EventBus events to the presenter. The views and first
 * fragments are set up before the presenter is built, and bus registration lasts from
 * setupPresenter until onDestroy.
 */
package com.valrerex.musicvideomaker.musicvideo;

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

import app.preview.EditorPresenter;

import app.cache.event.CacheClearEvent;

import app.shape.base.HomeEvent;

import app.state.ModeFlags;

import text.ConfirmTextEvent;
import text.DeleteTextEvent;
import textevent.HideTextInputEvent;
import text.KeyboardHeightEvent;
import text.ShowTextDetailsEvent;
import text.StickerSelectedEvent;
import text.TextEffectHandler;
import text.ImageSelectedEvent;

import galbelia.BackgroundPage;

import host.EditorHost;

import java.util.List;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sticker.handler.TextEditEvent;

import background.BackgroundEffectHandler;

import time.TimeEffectHandler;

import transition.TransitionEffectHandler;

import fit.FitEffectHandler;

import frame.FrameEffect;

import sticker.StickerEffectHandler;

import photo.AddEffectHandler;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

public class MusicVideoActivity extends BaseActivity implements EditorHost {

    /**
     * The three panels are moved only by translation; titleLayout is only faded.
     */
    private FrameLayout previewLayout;
    private FrameLayout effectLayout;
    private FrameLayout effectDetailsLayout;
    private LinearLayout titleLayout;

    /**
     * The presenter is created in setupPresenter, and clicks, onResume, onDestroy, back presses
     * and every subscriber below use it.
     */
    private EditorPresenter presenter;

    /**
     * Only the back and save views use this listener; the view id is passed unchanged to
     * onToolbarClick.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onToolbarClick(v.getId());
        }
    };

    /**
     * Views and fragments are set up first so presenter.initEditor() can already call back into
     * them, for example setPanelSize or initPanels.
     */
    private void initialize() {
        setupViews();
        setupPresenter();
    }

    private void setupPresenter() {
        // This registration pairs with the unregister in onDestroy; the subscriber methods receive
        // events only while registered.
        EventBusRegistrar.register(this);
        presenter = new EditorPresenter(this);
        presenter.initEditor();
    }

    private void setupViews() {
        setContentView(R.layout.activity_music_video);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);

        // setPanelSize later casts preview_layout's params to RelativeLayout.LayoutParams, so this
        // view must sit directly inside a RelativeLayout.
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        previewLayout = (FrameLayout) findViewById(R.id.preview_layout);
        effectLayout = (FrameLayout) findViewById(R.id.effect_layout);
        effectDetailsLayout = (FrameLayout) findViewById(R.id.effect_details_layout);

        // Only the preview and effect panels get fragments here. The details panel receives one
        // later through showFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.preview_layout, PreviewFragment.newInstance())
                .replace(R.id.effect_layout, EffectFragment.newInstance())
                .commit();
    }

    /**
     * A Context is enough here, unlike MoreAppsActivity.start, which needs an Activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MusicVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();
    }

    @Override
    public void restorePanel(int previewLayoutTranslation, int effectLayoutTranslation, int detailsLayoutTranslation) {
        // The title fades in from fully transparent, while all three panels slide from wherever
        // they are now to their targets, over 250 ms each.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0.0f, 1.0f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        // Starting from the current translation lets an animation cut short part way continue
        // smoothly, with no jump. For example, a preview at -300 given a target of 0 animates from
        // -300 to 0.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(previewLayout, View.TRANSLATION_Y, previewLayout.getTranslationY(), previewLayoutTranslation);
        animator2.setDuration(250);
        animator2.start();

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectLayoutTranslation);
        animator3.setDuration(250);
        animator3.start();

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsLayoutTranslation);
        animator4.setDuration(250);
        animator4.start();
    }

    /**
     * Uses the same offsets as restorePanel; only the fade direction differs.
     */
    @Override
    public void movePanel(int previewLayoutTranslation, int effectLayoutTranslation, int detailsLayoutTranslation) {
        // The title fades out here instead of in.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 1.0f, 0.0f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(previewLayout, View.TRANSLATION_Y, previewLayout.getTranslationY(), previewLayoutTranslation);
        animator2.setDuration(250);
        animator2.start();

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectLayoutTranslation);
        animator3.setDuration(250);
        animator3.start();

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsLayoutTranslation);
        animator4.setDuration(250);
        animator4.start();
    }

    @Override
    public void animatePanelIn(int previewLayoutTranslation, int effectLayoutTranslation, int detailsLayoutTranslation) {
        // effectLayout is not moved here; only the title, the preview and the details panel
        // change.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0.0f, 1.0f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(previewLayout, View.TRANSLATION_Y, previewLayout.getTranslationY(), previewLayoutTranslation);
        animator2.setDuration(250);
        animator2.start();

        // The details panel first jumps to the effect panel's offset, so it always slides in from
        // there. For example, with effect 800 and details 200 it goes from 800 to 200, whatever
        // its earlier position.
        effectDetailsLayout.setTranslationY(effectLayoutTranslation);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsLayoutTranslation);
        animator3.setDuration(250);
        animator3.start();
    }

    @Override
    public void showTextPanelAt(int previewLayoutTranslation, int detailsLayoutTranslation) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0.0f, 1.0f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(previewLayout, View.TRANSLATION_Y, previewLayout.getTranslationY(), previewLayoutTranslation);
        animator2.setDuration(250);
        animator2.start();

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsLayoutTranslation);
        animator3.setDuration(250);
        animator3.start();
    }

    /**
     * The title and the preview are left alone; only the effect and details panels slide.
     */
    @Override
    public void hidePanel(int effectLayoutTranslation, int detailsLayoutTranslation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectLayoutTranslation);
        animator.setDuration(250);
        animator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsLayoutTranslation);
        animator2.setDuration(250);
        animator2.start();
    }

    /**
     * Same body as hidePanel; the direction of the slide depends entirely on the offsets
     * passed.
     */
    @Override
    public void animatePanelOut(int effectLayoutTranslation, int detailsLayoutTranslation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectLayoutTranslation);
        animator.setDuration(250);
        animator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsLayoutTranslation);
        animator2.setDuration(250);
        animator2.start();
    }

    @Override
    public void setPanelSize(int width, int height) {
        // Only the preview panel is resized; the other panels keep the sizes from the layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        previewLayout.setLayoutParams(params);
    }


    /**
     * This places the panels at once, with no animation.
     */
    @Override
    public void initPanels(int previewLayoutTranslation, int effectLayoutTranslation, int detailsLayoutTranslation) {
        // setY sets translationY to the value minus the view's top. For example, a view with top
        // 100 given 400 ends up with translationY 300, while the animation methods take their
        // arguments directly as translationY.
        previewLayout.setY(previewLayoutTranslation);
        effectLayout.setY(effectLayoutTranslation);
        effectDetailsLayout.setY(detailsLayoutTranslation);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public List<Fragment> getFragments() {
        // The list holds every fragment in the support manager: the preview, the effects, and any
        // details fragment added by showFragment.
        return getSupportFragmentManager().getFragments();
    }

    @Override
    public void showFragment(BaseFragment fragment) {
        // This replaces whatever the details panel holds. The transaction is not put on the back
        // stack, so a back press goes to handleBackPress and does not pop it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.effect_details_layout, fragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResumeView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before releasing resources means no bus event reaches the presenter after
        // it has been released.
        EventBusRegistrar.unregister(this);
        presenter.releaseResources();
    }

    @Override
    public void onBackPressed() {
        // Default back handling is skipped, so whether the screen closes is up to the presenter.
        presenter.handleBackPress();
    }

    // -----------------------------------------------------------------
    // -----------------------       EVENTS       ----------------------
    // -----------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddEffectHandler e) {
        presenter.showAddPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent e) {
        presenter.openPrimaryFlowFromEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundEvent(BackgroundEffectHandler e) {
        presenter.showBackgroundPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmTextEvent(ConfirmTextEvent e) {
        presenter.dismissPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteTextEvent(DeleteTextEvent e) {
        presenter.dismissPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTextEvent(TextEditEvent e) {
        // Only this text handler and onHideTextInputEvent pass the event itself on; the other
        // subscribers drop it.
        presenter.showTextInput(e);
    }

    /**
     * This runs when a ModeFlags instance is posted, and the instance is handed to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(ModeFlags e) {
        presenter.showFilterPanel(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFitEvent(FitEffectHandler e) {
        presenter.showFitPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFrameEvent(FrameEffect e) {
        presenter.showFramePanel();
    }

    /**
     * This fires on BackgroundPage posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideEffectDetailsEvent(BackgroundPage e) {
        presenter.onPanelDismissed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideTextInputEvent(HideTextInputEvent e) {
        presenter.onTextPanelRequest(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent e) {
        // Unlike the other events, this one bypasses the presenter; finishing still leads to
        // onDestroy, which unregisters and releases.
        finish();
    }

    /**
     * This fires on CacheClearEvent posts, whatever the method name says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEvent(CacheClearEvent e) {
        presenter.showMusicPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent e) {
        presenter.openSecondaryFlow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextDetailsEvent(ShowTextDetailsEvent e) {
        presenter.restoreEditPanel();
    }

    /**
     * This fires on KeyboardHeightEvent posts, and the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextInputEvent(KeyboardHeightEvent e) {
        presenter.expandFullPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerEvent(StickerEffectHandler e) {
        presenter.showStickerPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextEvent(TextEffectHandler e) {
        presenter.showNewTextInput();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextTouchedDownEvent(StickerSelectedEvent e) {
        presenter.showTextPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEffectHandler e) {
        presenter.showTimePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransitionEvent(TransitionEffectHandler e) {
        presenter.showTransitionPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextEvent(ImageSelectedEvent e) {
        // Confirming, deleting and this event all end in the same dismissPanel call.
        presenter.dismissPanel();
    }

}
