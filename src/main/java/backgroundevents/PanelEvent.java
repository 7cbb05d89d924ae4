/*
 * An event carrying a background and a reveal point. All three values are fixed at construction
 * and read back through getters. Subclasses set the type of panel, and BlurPanelEvent passes a
 * null background.
 */
package backgroundevents;

import com.valrerex.musicvideomaker.photomodule.background.bean.Background;

import base.BaseItem;

/**
 * Opens a background sub-panel, revealed from (x, y).
 */
public class PanelEvent extends BaseItem {
    private final Background background;
    private final int x;
    private final int y;

    public PanelEvent(Background background, int x, int y) {
        this.background = background;
        this.x = x;
        this.y = y;
    }

    public Background getBackground() {
        return background;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
