/*
 * Gets the total duration and current position, both from MediaPlayer in milliseconds, on each 30
 * ms poll.
 */
package mediaplayer;

public interface ProgressListener {
    void onProgress(MediaEvent player, int duration, int position);
}
