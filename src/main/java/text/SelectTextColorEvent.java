/*
 * Carries one Color bean from the background package, stored by reference; null is not rejected.
 */
package text;

import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import base.BaseItem;

public class SelectTextColorEvent extends BaseItem {
    private final Color color;

    public SelectTextColorEvent(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
