/*
 * A panel event with a null background, revealed from (x, y).
 */
package backgroundevents;

public class BlurPanelEvent extends PanelEvent {
    public BlurPanelEvent(int x, int y) {
        super(null, x, y);
    }
}
