/*
 * A panel event carrying the given background and the reveal point (x, y).
 */
package backgroundevents;

import com.valrerex.musicvideomaker.photomodule.background.bean.Background;

public class GifBackgroundTask extends PanelEvent {
    public GifBackgroundTask(Background background, int x, int y) {
        super(background, x, y);
    }
}
