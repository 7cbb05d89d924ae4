/*
 * Receives the source player when AudioPlayer.pause has paused playback.
 */
package mediaplayer;

public interface PauseListener {
    void onPause(MediaEvent player);
}
