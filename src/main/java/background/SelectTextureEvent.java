/*
 * An event carrying one background, which stays null until setBackground runs; post sends it on
 * the default EventBus.
 */
package background;

import com.valrerex.musicvideomaker.photomodule.background.bean.Background;

import base.BaseItem;

public class SelectTextureEvent extends BaseItem {
    private Background background;

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }
}
