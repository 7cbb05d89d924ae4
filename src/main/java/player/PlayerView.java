/*
 * Callbacks a player screen receives: a title, a subtitle and an integer progress value.
 */
package player;

public interface PlayerView {
    void showTitle(String title);

    void showSubtitle(String subtitle);

    void setProgress(int progress);
}
