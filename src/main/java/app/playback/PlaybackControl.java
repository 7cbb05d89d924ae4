/*
 * Pause and resume calls for whatever component implements playback.
 */
package app.playback;

public interface PlaybackControl {
    void pause();
    void resume();
}
