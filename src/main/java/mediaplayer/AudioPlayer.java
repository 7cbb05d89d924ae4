/*
 * Wraps an Android MediaPlayer, passes its prepare, start, pause and completion events to optional
 * listeners, and polls the playback position every 30 ms through a Handler. setDataSource must run
 * before start, because prepareAndListen is where async preparation begins, the callbacks are
 * registered and the progress runnable is built. start posts that runnable. It reports duration
 * and position and reposts itself while playing. Completion and release remove it.
 */
package mediaplayer;

import android.media.MediaPlayer;
import android.os.Handler;

import com.createchance.imageeditor.utils.CommonException;

import java.io.IOException;

public class AudioPlayer implements MediaEvent {

    private MediaPlayer player;

    private Runnable progressRunnable;

    private CompletionListener completionListener;
    private ProgressListener progressListener;
    private PreparedListener preparedListener;
    private StartListener startListener;
    private PauseListener pauseListener;

    /**
     * Bound to the looper of the thread that builds the player, so progress callbacks run on that
     * thread.
     */
    private Handler handler;

    public AudioPlayer() {
        player = new MediaPlayer();
        handler = new Handler();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        // The progress runnable stays scheduled here. On its next run it reports one last position
        // and then stops, because isPlaying is false.
        player.pause();
        if (pauseListener != null) {
            pauseListener.onPause(this);
        }
    }

    public void start() {
        player.start();
        if (startListener != null) {
            startListener.onStart(this);
        }
        // First progress report comes 30 ms after playback starts.
        handler.postDelayed(progressRunnable, 30);
    }

    public void prepareAndListen() {
        player.prepareAsync();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (preparedListener != null) {
                    preparedListener.onPrepared(AudioPlayer.this);
                }
            }
        });

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onProgress(AudioPlayer.this, getDuration(), player.getCurrentPosition());
                }
                // Reposting only while playing means polling ends by itself after pause or stop.
                if (player.isPlaying()) {
                    handler.postDelayed(this, 30);
                }
            }
        };
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (completionListener != null) {
                    completionListener.onCompletion(AudioPlayer.this);
                }
                // Drops any tick still queued so no report follows completion.
                handler.removeCallbacks(progressRunnable);
            }
        });
    }

    public void reset() {
        // The new MediaPlayer has no data source or callbacks; setDataSource must be called again
        // before playing.
        player.release();
        player = new MediaPlayer();
    }

    /**
     * Frees the player for good; the owner calls this when it is done with it.
     */
    public void release() {
        handler.removeCallbacks(progressRunnable);
        player.release();
    }

    public void seekTo(int pos) {
        try {
            player.seekTo(pos);
        } catch (Exception e) {
            // Any failure from seekTo, including one from a player in the wrong state, goes to
            // CommonException.crash.
            CommonException.crash(e);
        }
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        prepareAndListen();
    }

    public MediaEvent setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
        return this;
    }

    public MediaEvent setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public MediaEvent setPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
        return this;
    }
}
