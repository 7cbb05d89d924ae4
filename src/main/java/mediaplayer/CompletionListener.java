/*
 * Callback interface that is handed the finished player as a MediaEvent.
 */
package mediaplayer;

public interface CompletionListener {
    void onCompletion(MediaEvent player);
}
