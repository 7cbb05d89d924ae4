/*
 * Shows a photo save. A donut progress animation plays from an animator resource, and when it ends
 * the presenter is asked to confirm. The saved path arrives as an ImageShareTask event on the main
 * thread and is passed to PhotoPagePresenter. The presenter then calls back through the
 * PhotoPageView methods to load the photo, report success, and run the reveal or hide of the big
 * photo. Taps on back, home and both photo layouts go to the presenter by view id, and back
 * presses go to its onClose, so the presenter decides when the big photo opens or closes and when
 * the screen is left.
 */
package com.valrerex.musicvideomaker.save;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.save.view.DonutProgress;
import com.valrerex.musicvideomaker.share.ShareAndAdFragment;

import saveview.PhotoPageView;

import share.ImageShareTask;

import imageutil.ImageSizeUtil;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import animation.AnimationUtil;

import app.util.ScreenUtils;

import videoplayer.PhotoPagePresenter;

public class SaveActivity extends BaseActivity implements PhotoPageView {

    private DonutProgress progress;
    private RelativeLayout smallPhotoLayout;
    private ImageView smallPhotoView;
    private View smallPhotoMask;
    private LinearLayout bigPhotoLayout;
    private ImageView bigPhotoView;
    private PhotoPagePresenter presenter;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onClick(view.getId());
        }
    };
    /**
     * presenter is assigned in initPresenter, after initViews has already started the animation,
     * so this callback relies on the animation ending on a later frame.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            presenter.confirm();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Registered here and unregistered in onDestroy, so onSaveFinishEvent receives events for
        // as long as the activity exists.
        EventBusRegistrar.register(this);
        presenter = new PhotoPagePresenter(this);
        presenter.showAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusRegistrar.unregister(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_save);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.home_view).setOnClickListener(clickListener);
        findViewById(R.id.small_photo_layout).setOnClickListener(clickListener);
        findViewById(R.id.big_photo_layout).setOnClickListener(clickListener);
        RelativeLayout photoLayout = findViewById(R.id.photo_layout);
        // The cast requires photo_layout's parent to be a LinearLayout. The height is then set to
        // the screen width in pixels, giving a square photo area when it fills the width.
        LinearLayout.LayoutParams photoLayoutParams = (LinearLayout.LayoutParams) photoLayout.getLayoutParams();
        int photoLayoutWidth = ScreenUtils.getScreenWidth();
        photoLayoutParams.height = photoLayoutWidth;
        photoLayout.setLayoutParams(photoLayoutParams);
        progress = (DonutProgress) findViewById(R.id.progress_view);
        smallPhotoLayout = findViewById(R.id.small_photo_layout);
        smallPhotoView = findViewById(R.id.small_photo_view);
        smallPhotoMask = findViewById(R.id.small_photo_mask_view);
        bigPhotoLayout = findViewById(R.id.big_photo_layout);
        bigPhotoView = findViewById(R.id.big_photo_view);
        FragmentManager sfm = getSupportFragmentManager();
        FragmentTransaction transaction = sfm.beginTransaction();
        // replace keeps a single ShareAndAdFragment in share_layout.
        transaction.replace(R.id.share_layout, ShareAndAdFragment.newInstance()).commit();
        // Started last, once progress has been found, because the animator targets that view.
        playProgressAnimation();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SaveActivity.class);
        context.startActivity(intent);
    }

    private void playProgressAnimation() {
        // The AnimatorSet is aimed at the DonutProgress view. The decelerate interpolator slows it
        // toward the end, and the listener calls presenter.confirm once it finishes.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.save_progress_animator);
        set.setInterpolator(new DecelerateInterpolator());
        set.setTarget(progress);
        set.addListener(animatorListener);
        set.start();
    }

    @Override
    public void showSaveSuccess(String path) {
        // Swaps the progress donut for the small photo thumbnail and reports the saved path in a
        // long toast.
        progress.setVisibility(View.INVISIBLE);
        smallPhotoLayout.setVisibility(View.VISIBLE);
        Toast.makeText(this, String.format(getString(R.string.save_to), path), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back leaves this screen only if presenter.onClose
        // closes it.
        presenter.onClose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveFinishEvent(ImageShareTask event) {
        // Only the path is taken from the event, and the presenter decides what to show next.
        presenter.setSelectedPhoto(event.getPath());
    }

    @Override
    public void startRevealAnimation() {
        int location[] = new int[2];
        // The centre is the middle of the thumbnail in window coordinates. With the layout at
        // (100, 300) and 200 by 160 pixels, the centre is (200, 380).
        smallPhotoLayout.getLocationInWindow(location);
        int centerX = location[0] + smallPhotoLayout.getWidth() / 2;
        int centerY = location[1] + smallPhotoLayout.getHeight() / 2;
        // Reveal and hide use the same centre and the same 400 ms duration.
        int duration = 400;
        AnimationUtil.show(bigPhotoLayout, centerX, centerY, duration);
    }

    @Override
    public void showPhoto(String photoPath) {
        // The same path is loaded into both the thumbnail and the full-size view.
        Glide.with(this).load(photoPath).into(smallPhotoView);
        Glide.with(this).load(photoPath).into(bigPhotoView);

        int width = ImageSizeUtil.getWidth(photoPath);
        int height = ImageSizeUtil.getHeight(photoPath);
        // Scale the mask so the photo's longer side fits within 160dp
        int maxSize = ScreenUtils.dpToPx(160);
        float scale = 1;
        int maskSize = Math.max(width, height);
        // With maxSize at 480 px (160dp at density 3) and a 1920x1080 photo, scale is 480/1920 =
        // 0.25, so the mask becomes 481 by 271. A 300x200 photo keeps scale 1 and gets 301 by 201.
        if (maxSize < maskSize) {
            scale = maxSize * 1.0f / maskSize;
        }
        // Adding 1 before rounding makes the mask one pixel larger than the scaled photo on each
        // axis.
        int adjustWidth = Math.round(width * scale + 1);
        int adjustHeight = Math.round(height * scale + 1);
        RelativeLayout.LayoutParams mask = (RelativeLayout.LayoutParams) smallPhotoMask.getLayoutParams();
        mask.width = adjustWidth;
        mask.height = adjustHeight;
        smallPhotoMask.setLayoutParams(mask);
    }

    @Override
    public int getBigPhotoVisibility() {
        // Lets the presenter check whether the big photo layout is currently shown.
        return bigPhotoLayout.getVisibility();
    }

    @Override
    public void startHideAnimation() {
        int location[] = new int[2];
        // Uses the same centre as startRevealAnimation, taken from the thumbnail's current
        // position.
        smallPhotoLayout.getLocationInWindow(location);
        int centerX = location[0] + smallPhotoLayout.getWidth() / 2;
        int centerY = location[1] + smallPhotoLayout.getHeight() / 2;
        int duration = 400;
        AnimationUtil.hide(bigPhotoLayout, centerX, centerY, duration);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
