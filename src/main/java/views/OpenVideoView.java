/*
 * Contract for playback progress, play icon visibility, ad loading and finishing.
 */
package views;

public interface OpenVideoView {
    void setPlayProgress(int progress);

    void setPlayIconVisibility(int visibility);

    void loadAd();

    void finish();
}
