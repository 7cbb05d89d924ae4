/*
 * Carries one Color bean for the outline, stored by reference at construction and returned
 * unchanged; null is not rejected.
 */
package text;

import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import base.BaseItem;

public class SelectTextOutlineColorEvent extends BaseItem {
    private final Color color;

    public SelectTextOutlineColorEvent(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
