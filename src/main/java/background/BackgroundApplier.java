/*
 * An event carrying a background and a color. Both stay null until their setters run, so they must
 * be set before post for subscribers to read them.
 */
package background;

import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;

import base.BaseItem;

public class BackgroundApplier extends BaseItem {
    private Background background;

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    private Color color;

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
