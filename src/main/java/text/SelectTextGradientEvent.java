/*
 * Carries one Gradient bean, the same type the outline event uses, stored by reference and
 * returned by getGradient; null is accepted.
 */
package text;

import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import base.BaseItem;

public class SelectTextGradientEvent extends BaseItem {
    private final Gradient gradient;

    public SelectTextGradientEvent(Gradient gradient) {
        this.gradient = gradient;
    }

    public Gradient getGradient() {
        return gradient;
    }
}
