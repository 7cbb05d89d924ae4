/*
 * Shows the progress of a music video save, then plays the result in a square video area with a
 * share-and-ad fragment below it. Save status arrives as event bus messages delivered on the main
 * thread. Progress events advance the donut, while a finish or failure event replaces the donut
 * with the player controls. Clicks, back presses, pause, resume and saved state all go to
 * VideoPlayerPresenter, which drives playback through the video view and calls back through the
 * MusicVideoSaveView methods.
 */
package com.valrerex.musicvideomaker.save;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.save.view.DonutProgress;
import com.valrerex.musicvideomaker.share.ShareAndAdFragment;

import saveview.MusicVideoSaveView;

import share.ImageShareTask;
import saveevent.SaveFailEvent;
import saveevent.SaveProgressEvent;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import app.util.ScreenUtils;

import videoplayer.VideoPlayerPresenter;

public class MusicVideoSaveActivity extends BaseActivity implements MusicVideoSaveView {

    private VideoView videoView;
    private ImageView playView;
    private DonutProgress saveProgress;
    private ProgressBar playProgress;
    private VideoPlayerPresenter presenter;
    /**
     * One listener serves back, home and the video area, and the presenter tells them apart by
     * view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onClick(view.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the bundle. It reads it back in
        // onRestoreInstanceState, which Android calls after onCreate, so presenter is already set
        // there.
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    private void initialize() {
        // Views must exist before the presenter, because VideoPlayerPresenter receives videoView
        // in its constructor.
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Registered here and unregistered in onDestroy, so the three @Subscribe methods get
        // events from creation until destruction.
        EventBusRegistrar.register(this);
        presenter = new VideoPlayerPresenter(this, videoView);
        presenter.showAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusRegistrar.unregister(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_music_video_save);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.home_view).setOnClickListener(clickListener);
        FrameLayout videoLayout = findViewById(R.id.video_layout);
        videoLayout.setOnClickListener(clickListener);
        // The cast requires video_layout's parent in the layout to be a LinearLayout; any other
        // parent would throw here.
        LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        int videoLayoutWidth = ScreenUtils.getScreenWidth();
        // The height is set to the screen width in pixels, for example 1080 on a 1080-pixel-wide
        // screen, so the area is square when it fills the width.
        videoLayoutParams.height = videoLayoutWidth;
        videoLayout.setLayoutParams(videoLayoutParams);
        videoView = findViewById(R.id.video_view);
        playView = findViewById(R.id.play_view);
        saveProgress = findViewById(R.id.save_progress_view);
        playProgress = findViewById(R.id.play_progress_view);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace keeps a single ShareAndAdFragment in share_layout, even when a recreated activity
        // already restored one.
        transaction.replace(R.id.share_layout, ShareAndAdFragment.newInstance()).commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MusicVideoSaveActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setPlayButtonVisibility(int visibility) {
        playView.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back leaves this screen only if presenter.onFinish
        // closes it.
        presenter.onFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveFailedEvent(SaveFailEvent event) {
        // Same view state as onVideoRestored; keep the three copies in step.
        videoView.setVisibility(View.VISIBLE);
        playView.setVisibility(View.VISIBLE);
        saveProgress.setVisibility(View.INVISIBLE);
        playProgress.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
        // After the failure toast, control returns to the presenter with the player controls
        // already visible.
        presenter.onStart();
    }

    @Override
    public void setPlayProgress(int progress) {
        playProgress.setProgress(progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveProgressEvent(SaveProgressEvent event) {
        // Progress only moves forward. With the donut at 40, an event of 30 is ignored and an
        // event of 55 sets 55, so late or out-of-order events cannot move it back.
        if (saveProgress.getProgress() < event.getProgress()) {
            saveProgress.setProgress(event.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveFinishEvent(ImageShareTask event) {
        videoView.setVisibility(View.VISIBLE);
        playView.setVisibility(View.VISIBLE);
        saveProgress.setVisibility(View.INVISIBLE);
        playProgress.setVisibility(View.VISIBLE);
        // The save_to string is a format pattern that receives the saved file's path.
        Toast.makeText(this, String.format(getString(R.string.save_to),
                event.getPath()), Toast.LENGTH_LONG).show();
        // The finished-save event carries the path, and the presenter uses it to start playback.
        presenter.playVideo(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume follow the activity lifecycle through the presenter.
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onVideoRestored() {
        // View callback that shows the player instead of the save donut, the same state the finish
        // and failure events set.
        videoView.setVisibility(View.VISIBLE);
        playView.setVisibility(View.VISIBLE);
        saveProgress.setVisibility(View.INVISIBLE);
        playProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
