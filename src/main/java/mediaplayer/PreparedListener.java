/*
 * Called once the async preparation started by AudioPlayer.prepareAndListen completes.
 */
package mediaplayer;

public interface PreparedListener {
    void onPrepared(MediaEvent player);
}
