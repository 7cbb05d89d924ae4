/*
 * Runs the photo template editor screen: it fills its layout with three fragment panels, creates a
 * PhotoEditPresenter with itself as the EditorFragmentView, and forwards toolbar clicks, back
 * presses, resume and EventBus events to that presenter. The presenter makes the decisions and
 * calls back into the view methods here, which place or animate the title, preview (exhibit),
 * effect and effect-details containers, swap fragments into the details container, toggle the
 * single panel and manage drag views. Views must exist before the presenter is built, and bus
 * registration lasts from onCreate to onDestroy. Each animation here runs for 250 ms, and
 * animators started in the same method run in parallel.
 */
package com.valrerex.musicvideomaker.phototemplate;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import adjust.AdjustEffectHandler;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.effect.EffectFragment;
import com.valrerex.musicvideomaker.photomodule.single.SingleFragment;
import com.valrerex.musicvideomaker.phototemplate.presenter.PhotoEditPresenter;

import text.ConfirmTextEvent;
import text.DeleteTextEvent;
import textevent.HideTextInputEvent;
import text.ImageSelectedEvent;
import text.KeyboardHeightEvent;
import text.ShowTextDetailsEvent;
import text.StickerSelectedEvent;
import text.TextEffectHandler;

import galbelia.BackgroundPage;

import app.state.ModeFlags;

import replace.EmptyPhotoTracker;
import photoedit.PhotoChangedEvent;

import rotate.RotateEvent;

import app.shape.base.HomeEvent;

import template.editor.EditorFragmentView;

import sticker.handler.TextEditEvent;

import re.ActionTracker;
import re.SelectTemplateEvent;
import re.StartDragTemplateItemEvent;
import re.TemplateEffectHandler;
import templateevent.TemplateItemClickedEvent;
import templateevents.TemplateItemUnselectedEvent;

import crop.CropEvent;
import crop.CropFinishEvent;

import sticker.StickerEffectHandler;

import java.util.List;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateActivity extends BaseActivity implements EditorFragmentView {

    private LinearLayout titleLayout;
    /**
     * exhibitLayout holds the preview and is the only container that is resized and scaled;
     * singleLayout is shown in place of the effect and details containers; dragLayout is a host
     * for views added during a drag.
     */
    private FrameLayout exhibitLayout, effectLayout, effectDetailsLayout, singleLayout, dragLayout;

    private PhotoEditPresenter presenter;

    /**
     * Only the view id reaches the presenter, which tells back_view from save_view by that id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onToolbarClick(v.getId());
        }
    };

    /**
     * Views come first because the presenter gets this view and runs initLayout at once, and every
     * view method below uses layout fields that are null until initViews has run.
     */
    private void init() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Subscription starts here and ends in onDestroy; every subscriber below only forwards to
        // presenter.
        EventBusRegistrar.register(this);
        presenter = new PhotoEditPresenter(this);
        presenter.initLayout();
    }

    private void initViews() {
        setContentView(R.layout.activity_template);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);

        titleLayout = findViewById(R.id.title_layout);
        exhibitLayout = findViewById(R.id.exhibit_layout);
        effectLayout = findViewById(R.id.effect_layout);
        effectDetailsLayout = findViewById(R.id.effect_details_layout);
        singleLayout = findViewById(R.id.single_layout);
        dragLayout = findViewById(R.id.drag_layout);

        // One transaction fills three containers; replace drops any fragment already there.
        // commit() is asynchronous, so these fragments are not yet attached when initPresenter
        // runs. The details container stays empty until addFragment fills it.
        getSupportFragmentManager().beginTransaction().replace(R.id.exhibit_layout, ExhibitFragment.newInstance())
                .replace(R.id.effect_layout, EffectFragment.newInstance())
                .replace(R.id.single_layout, SingleFragment.newInstance())
                .commit();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TemplateActivity.class));
    }

    /**
     * Returns the presenter's isReplaceMode result, so it may only be called after onCreate has
     * built the presenter.
     */
    public boolean isPresenterReady() {
        return presenter.isReplaceMode();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the screen closes on back only if the presenter closes it.
        presenter.handleBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropEvent(CropEvent messageEvent) {
        presenter.openCrop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropFinishEvent(CropFinishEvent finishEvent) {
        presenter.onCloseRequested();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusRegistrar.unregister(this);
        // Unregistering before the release means no bus event can reach the presenter after its
        // resources are freed.
        presenter.releaseResources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteTextEvent(DeleteTextEvent event) {
        // Delete, image-selected and confirm events all end in the same onTextCancel call.
        presenter.onTextCancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplacePhotoEvent(PhotoChangedEvent event) {
        presenter.onPhotoEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(ModeFlags event) {
        presenter.showFilterPanel(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemUnselectedEvent(TemplateItemUnselectedEvent event) {
        presenter.hidePanelState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartDragTemplateItemEvent(StartDragTemplateItemEvent event) {
        presenter.onDragViewAdded(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopDragTemplateItemEvent(ActionTracker event) {
        presenter.refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTemplateEvent(SelectTemplateEvent event) {
        presenter.onFilterRequested();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustEvent(AdjustEffectHandler event) {
        presenter.showAdjustPanel(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateEvent(RotateEvent event) {
        presenter.showRotatePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerEvent(StickerEffectHandler event) {
        presenter.showStickerPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextEvent(TextEffectHandler event) {
        presenter.showTextInputDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextInputEvent(KeyboardHeightEvent event) {
        presenter.scrollImageToTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextTouchedDownEvent(StickerSelectedEvent event) {
        presenter.showTextPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextEvent(ImageSelectedEvent event) {
        presenter.onTextCancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideTextInputEvent(HideTextInputEvent event) {
        // Unlike the other text events, this one passes the event object itself to the presenter.
        presenter.onTextEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmTextEvent(ConfirmTextEvent event) {
        presenter.onTextCancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTextEvent(TextEditEvent event) {
        presenter.showTextInputWith(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideEffectDetailsEvent(BackgroundPage event) {
        presenter.onDetailDismissed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTextDetailsEvent(ShowTextDetailsEvent event) {
        presenter.restoreTextPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceEvent(EmptyPhotoTracker event) {
        presenter.showReplacePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplatesEvent(TemplateEffectHandler event) {
        presenter.openTemplateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemClickedEvent(TemplateItemClickedEvent event) {
        presenter.alignPanel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        presenter.onReplaceDismiss();
    }

    @Override
    public void setExhibitSize(int width, int height) {
        // The cast requires exhibit_layout's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException. Width and height are in pixels, and setLayoutParams triggers
        // a new layout pass.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) exhibitLayout.getLayoutParams();
        linearParams.width = width;
        linearParams.height = height;
        exhibitLayout.setLayoutParams(linearParams);
    }

    @Override
    public void addDragView(View view) {
        dragLayout.addView(view);
    }

    @Override
    public void initPanels(int previewY, int effectY, int detailsY) {
        // setY places each container at once with no animation by setting translationY to y minus
        // the layout top. Later animations start from getTranslationY, so they continue from these
        // positions.
        exhibitLayout.setY(previewY);
        effectLayout.setY(effectY);
        effectDetailsLayout.setY(detailsY);
    }

    @Override
    public void restorePanelScaled(int previewY, int effectY, int detailsY, float previewScale) {
        // The title always starts from alpha 0 here, whatever its current alpha is.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0.0f, 1.0f);
        alpha.setDuration(250);
        alpha.start();

        // The Y targets in the animation methods are translationY values, not absolute Y as in
        // initPanels, so the final screen position is the layout top plus previewY. The
        // AnimatorSet's setDuration overrides the durations of its three children.
        ObjectAnimator attach = ObjectAnimator.ofFloat(exhibitLayout, View.TRANSLATION_Y, exhibitLayout.getTranslationY(), previewY);
        ObjectAnimator attachX = ObjectAnimator.ofFloat(exhibitLayout, View.SCALE_X, exhibitLayout.getScaleX(), previewScale);
        ObjectAnimator attachY = ObjectAnimator.ofFloat(exhibitLayout, View.SCALE_Y, exhibitLayout.getScaleY(), previewScale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(attach, attachX, attachY);
        set.setDuration(250);
        set.start();

        // Started separately from the set, but with the same duration, so all panels move
        // together.
        ObjectAnimator filter = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        filter.setDuration(250);
        filter.start();

        ObjectAnimator more = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        more.setDuration(250);
        more.start();
    }

    @Override
    public void animatePanelIn(int previewY, int effectY, int detailsY) {
        // effectLayout stays where it is here; effectY only gives the details panel its
        // starting translation.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0.0f, 1.0f);
        alpha.setDuration(250);
        alpha.start();

        ObjectAnimator attach = ObjectAnimator.ofFloat(exhibitLayout, View.TRANSLATION_Y, exhibitLayout.getTranslationY(), previewY);
        attach.setDuration(250);
        attach.start();

        // the details panel jumps to its start position before sliding to the target
        effectDetailsLayout.setTranslationY(effectY);
        // Because the translation was just set, this animation starts at effectY. For example,
        // with effectY 800 and detailsY 500 the panel snaps to 800 and then slides up to 500.
        ObjectAnimator more = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        more.setDuration(250);
        more.start();
    }

    @Override
    public void addFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only one fragment can live in the details container: replace removes the previous one,
        // and the commit runs asynchronously.
        transaction.replace(R.id.effect_details_layout, fragment).commit();
    }

    @Override
    public void showTextPanelAt(int previewY, int detailsY) {
        // The effect container is not moved here; only the title, preview and details panel
        // change.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0.0f, 1.0f);
        alpha.setDuration(250);
        alpha.start();

        ObjectAnimator attach = ObjectAnimator.ofFloat(exhibitLayout, View.TRANSLATION_Y, exhibitLayout.getTranslationY(), previewY);
        attach.setDuration(250);
        attach.start();

        ObjectAnimator more = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        more.setDuration(250);
        more.start();
    }

    @Override
    public List<Fragment> getFragments() {
        // Includes the three panel fragments and any fragment placed by addFragment.
        return getSupportFragmentManager().getFragments();
    }

    @Override
    public void movePanel(int previewY, int effectY, int detailsY) {
        // The only method here that fades the title from fully opaque to transparent; the others
        // fade it in or fade it out from its current alpha.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 1.0f, 0.0f);
        alpha.setDuration(250);
        alpha.start();

        ObjectAnimator attach = ObjectAnimator.ofFloat(exhibitLayout, View.TRANSLATION_Y, exhibitLayout.getTranslationY(), previewY);
        attach.setDuration(250);
        attach.start();

        ObjectAnimator filter = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        filter.setDuration(250);
        filter.start();

        ObjectAnimator more = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        more.setDuration(250);
        more.start();
    }

    @Override
    public void restorePanel(int previewY, int effectY, int detailsY) {
        // Same moves as restorePanelScaled, but the preview keeps whatever scale it has.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0.0f, 1.0f);
        alpha.setDuration(250);
        alpha.start();

        ObjectAnimator attach = ObjectAnimator.ofFloat(exhibitLayout, View.TRANSLATION_Y, exhibitLayout.getTranslationY(), previewY);
        attach.setDuration(250);
        attach.start();

        ObjectAnimator filter = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        filter.setDuration(250);
        filter.start();

        ObjectAnimator more = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        more.setDuration(250);
        more.start();
    }

    @Override
    public void hidePanel(int effectY, int detailsY) {
        // The title and preview are not touched; this produces the same animations as
        // animatePanelOut.
        ObjectAnimator filter = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        filter.setDuration(250);
        filter.start();

        ObjectAnimator more = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        more.setDuration(250);
        more.start();
    }

    @Override
    public void showSinglePanelAt(int singleY) {
        // INVISIBLE keeps the hidden containers' layout space, so their positions stay valid for
        // when hideSinglePanel shows them again.
        singleLayout.setY(singleY);
        singleLayout.setVisibility(View.VISIBLE);

        effectLayout.setVisibility(View.INVISIBLE);
        effectDetailsLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void slideInDetailsPanel(int previewY, int effectY, int detailsStartY, int detailsY) {
        // Both panels are placed with setY before hideSinglePanel makes them visible, so they
        // never show at old positions. The details panel then animates on from detailsStartY to
        // detailsY. The title fades from its current alpha, so a repeated call does not flash
        // it.
        effectLayout.setY(effectY);
        effectDetailsLayout.setY(detailsStartY);

        hideSinglePanel();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, titleLayout.getAlpha(), 0.0f);
        alpha.setDuration(250);
        alpha.start();

        ObjectAnimator attach = ObjectAnimator.ofFloat(exhibitLayout, View.TRANSLATION_Y, exhibitLayout.getTranslationY(), previewY);
        attach.setDuration(250);
        attach.start();

        ObjectAnimator detail = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detail.setDuration(250);
        detail.start();
    }

    @Override
    public void hideSinglePanel() {
        // Exact inverse of the visibility changes in showSinglePanelAt; no position changes.
        singleLayout.setVisibility(View.INVISIBLE);
        effectLayout.setVisibility(View.VISIBLE);
        effectDetailsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void animatePanelOut(int effectY, int detailsY) {
        ObjectAnimator filter = ObjectAnimator.ofFloat(effectLayout, View.TRANSLATION_Y, effectLayout.getTranslationY(), effectY);
        filter.setDuration(250);
        filter.start();

        ObjectAnimator detail = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detail.setDuration(250);
        detail.start();
    }

    @Override
    public void clearDragViews() {
        // Removes every child of dragLayout, including all views added through addDragView.
        dragLayout.removeAllViews();
    }

    @Override
    public void slideInDetailsPanelScaled(int previewY, int effectY,
                                          int detailsStartY, int detailsY, float previewScale) {
        // Same sequence as slideInDetailsPanel, plus scaling the preview on both axes; the details
        // panel ends at detailsY.
        effectLayout.setY(effectY);
        effectDetailsLayout.setY(detailsStartY);

        hideSinglePanel();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, titleLayout.getAlpha(), 0.0f);
        alpha.setDuration(250);
        alpha.start();

        ObjectAnimator attach = ObjectAnimator.ofFloat(exhibitLayout, View.TRANSLATION_Y, exhibitLayout.getTranslationY(), previewY);
        ObjectAnimator attachX = ObjectAnimator.ofFloat(exhibitLayout, View.SCALE_X, exhibitLayout.getScaleX(), previewScale);
        ObjectAnimator attachY = ObjectAnimator.ofFloat(exhibitLayout, View.SCALE_Y, exhibitLayout.getScaleY(), previewScale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(attach, attachX, attachY);
        set.setDuration(250);
        set.start();

        ObjectAnimator detail = ObjectAnimator.ofFloat(effectDetailsLayout, View.TRANSLATION_Y, effectDetailsLayout.getTranslationY(), detailsY);
        detail.setDuration(250);
        detail.start();
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter this activity as its Activity reference.
        return TemplateActivity.this;
    }
}
