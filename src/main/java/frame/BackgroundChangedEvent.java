package frame;

import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;

import base.BaseItem;

/**
 * A frame was chosen: the canvas draws its frame.png over the photos.
 */
public class BackgroundChangedEvent extends BaseItem {
    private Frame background;

    public Frame getBackground() {
        return background;
    }

    public void setBackground(Frame background) {
        this.background = background;
    }
}
