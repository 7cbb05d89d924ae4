/*
 * Called with the source player right after AudioPlayer.start begins playback.
 */
package mediaplayer;

public interface StartListener {
    void onStart(MediaEvent player);
}
