/*
 * Drives a VideoView for a saved video. Taps do nothing until the player reports prepared; each
 * start from a tap schedules progressRunnable, which reports percent every 30 ms while playing.
 * Completion stops the polling, rewinds to 1 ms and shows the play icon, and pause and resume
 * store and restore the position.
 */
package presenters;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;

import views.OpenVideoView;

/**
 * Plays a saved video: a tap toggles play/pause, the progress (percent) follows while it plays,
 * and the position is kept over a pause of the screen.
 */
public class OpenVideoPresenter {

    private final OpenVideoView view;
    private final VideoView videoView;
    /**
     * Bound to the main looper, so progress updates reach the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean prepared;
    /**
     * Starts at 1, matching the seekTo(1) in start, so a resume with no earlier pause lands on
     * that same frame.
     */
    private int savedPosition = 1;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            // The 100L keeps the product in long before dividing; position 4500 of 9000 ms gives
            // 50. A duration of zero or less reports 0.
            int progress = duration > 0 ? (int) (100L * videoView.getCurrentPosition() / duration) : 0;
            view.setPlayProgress(Math.max(0, Math.min(100, progress)));
            if (videoView.isPlaying()) {
                // Reschedules itself only while playing, so the loop ends on pause; completion
                // also removes it.
                handler.postDelayed(this, 30);
            }
        }
    };

    public OpenVideoPresenter(OpenVideoView view, VideoView videoView) {
        this.view = view;
        this.videoView = videoView;
        videoView.setOnPreparedListener(mp -> prepared = true);
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressRunnable);
            videoView.seekTo(1);
            view.setPlayProgress(0);
            view.setPlayIconVisibility(View.VISIBLE);
        });
    }

    public void start(Intent intent) {
        videoView.setVideoPath(intent.getStringExtra("PATH"));
        videoView.seekTo(1);
        if (AdConfig.isAdEnabled()) {
            view.loadAd();
        }
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            view.finish();
        } else if (viewId == R.id.video_layout && prepared) {
            if (videoView.isPlaying()) {
                pausePlayback();
            } else {
                videoView.start();
                view.setPlayIconVisibility(View.INVISIBLE);
                handler.postDelayed(progressRunnable, 30);
            }
        }
    }

    public void pause() {
        if (prepared) {
            pausePlayback();
            savedPosition = videoView.getCurrentPosition();
        }
    }

    public void resume() {
        if (prepared) {
            videoView.seekTo(savedPosition);
        }
    }

    private void pausePlayback() {
        videoView.pause();
        view.setPlayIconVisibility(View.VISIBLE);
    }
}
