/*
 * Carries one Gradient bean from the background package, stored by reference as given and returned
 * by getGradient; null is not rejected.
 */
package text;

import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import base.BaseItem;

public class OutlineGradientEvent extends BaseItem {
    private final Gradient gradient;

    public OutlineGradientEvent(Gradient gradient) {
        this.gradient = gradient;
    }

    public Gradient getGradient() {
        return gradient;
    }
}
