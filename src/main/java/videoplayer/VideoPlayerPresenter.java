/*
 * Controls playback of a saved video in a VideoView for the save screen. The constructor wires the
 * prepared and completion listeners, and playVideo or restoreState sets the source path. A
 * prepared flag gates play toggling and the position restore in onResume. While the video plays, a
 * Handler polls the position every 30 ms to update a progress bar. onPause and onResume carry the
 * position across pauses, and saveState and restoreState carry the path through a Bundle.
 * isActive, set by onStart or playVideo, gates finishing, back, home and play toggling.
 */
package videoplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;

import share.ImageShareTask;

import app.shape.base.HomeEvent;

import app.util.AppPreferences;

import saveview.MusicVideoSaveView;

public class VideoPlayerPresenter {
    private MusicVideoSaveView view;
    private VideoView videoView;
    private Handler handler;

    /**
     * Position in milliseconds to seek to on resume. It is 1 at construction and whenever onPause
     * runs before the video is prepared, matching the seekTo(1) used elsewhere.
     */
    private int savedPosition;
    private boolean isActive;
    /**
     * Set only by the prepared listener; restoreState clears it because a new source must be
     * prepared again.
     */
    private boolean prepared;
    private String videoPath;

    public VideoPlayerPresenter(MusicVideoSaveView view, VideoView videoView) {
        this.view = view;
        this.videoView = videoView;
        this.videoView.setOnPreparedListener(preparedListener);
        this.videoView.setOnCompletionListener(completionListener);
        // A no-argument Handler binds to the calling thread's Looper, so the presenter must be
        // built on a thread that has one; the progress polls then run on that thread.
        handler = new Handler();
        savedPosition = 1;
    }

    public void showAd() {
        if (AdConfig.isAdEnabled()) {
            InterstitialAdManager.getInstance().show(view.getHostActivity());
        }
    }

    public void onFinish() {
        if (!isActive) {
            return;
        }

        view.finish();
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
        }
    };

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Playback position as a percentage, clamped to 0..100
            int duration = videoView.getDuration();
            // Example: position 1500 of duration 6000 gives 1.0 * 1500 / 6000 * 100 = 25. The 1.0f
            // forces floating-point division. With a duration of 0 the result is NaN or infinite,
            // and the int cast plus the clamps give 0 or 100; a negative duration clamps to 0.
            int progress = (int) (1.0f * videoView.getCurrentPosition() / duration * 100);
            if (progress < 0) {
                progress = 0;
            }

            if (progress > 100) {
                progress = 100;
            }

            view.setPlayProgress(progress);

            // The runnable re-posts itself only while the video is playing, so polling stops on
            // its own after a pause; completion also removes any pending run.
            if (videoView.isPlaying()) {
                handler.postDelayed(this, 30);
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            handler.removeCallbacks(progressRunnable);

            // Seeks back to the start position used throughout and resets the bar, so the next
            // toggle plays from the beginning.
            videoView.seekTo(1);
            view.setPlayProgress(0);
            view.setPlayButtonVisibility(View.VISIBLE);
        }
    };

    public void onPause() {
        if (prepared) {
            pausePlayback();
            // The position is read after pausing, so it is the stopped position; onResume seeks to
            // it only while still prepared.
            savedPosition = videoView.getCurrentPosition();
        } else {
            savedPosition = 1;
        }
    }

    public void onResume() {
        if (prepared) {
            videoView.seekTo(savedPosition);
        }
    }

    public void onStart() {
        isActive = true;
    }

    public void playVideo(ImageShareTask shareTask) {
        isActive = true;

        videoPath = shareTask.getPath();
        videoView.setVideoPath(videoPath);
        videoView.seekTo(1);
        // Each playVideo call adds one to the save-success counter in AppPreferences.
        AppPreferences.getInstance().setSaveSuccessCount(AppPreferences.getInstance().getSaveSuccessCount() + 1);
    }

    public void restoreState(Bundle savedInstanceState) {
        // This key must match the one saveState writes.
        String videoPath = savedInstanceState.getString("VIDEO_PATH");
        if (!TextUtils.isEmpty(videoPath)) {
            this.videoPath = videoPath;
            // prepared goes false so that toggles and resume seeks wait for the new source's
            // prepared callback.
            prepared = false;
            videoView.setVideoPath(videoPath);
            videoView.seekTo(1);
            view.onVideoRestored();
        }
    }

    public void saveState(Bundle outState) {
        if (!TextUtils.isEmpty(videoPath)) {
            outState.putString("VIDEO_PATH", videoPath);
        }
    }

    private void onBackClick() {
        if (!isActive) {
            return;
        }

        view.finish();
    }

    private void onHomeClick() {
        if (!isActive) {
            return;
        }

        new HomeEvent().post();
        view.finish();
    }

    private void togglePlayback() {
        if (!isActive) {
            return;
        }

        // Together with the other two checks, a tap needs an active screen, a set path and a
        // prepared player; if any one fails the tap does nothing.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        if (!prepared) {
            return;
        }

        if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    private void pausePlayback() {
        videoView.pause();
        view.setPlayButtonVisibility(View.VISIBLE);
    }

    private void startPlayback() {
        videoView.start();
        view.setPlayButtonVisibility(View.INVISIBLE);
        // The first progress poll runs 30 ms after start, and progressRunnable keeps re-posting
        // itself while the video plays.
        handler.postDelayed(progressRunnable, 30);
    }

    public void onClick(int id) {
        switch (id) {
            case R.id.back_view:
                onBackClick();
                break;
            case R.id.home_view:
                onHomeClick();
                break;
            case R.id.video_layout:
                togglePlayback();
                break;
        }
    }
}
