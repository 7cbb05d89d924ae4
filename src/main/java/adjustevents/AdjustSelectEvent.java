/*
 * An event carrying the chosen Adjust, fixed at construction; subscribers read it through
 * getAdjust.
 */
package adjustevents;

import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;

import base.BaseItem;

public class AdjustSelectEvent extends BaseItem {
    private final Adjust adjust;

    public AdjustSelectEvent(Adjust adjust) {
        this.adjust = adjust;
    }

    public Adjust getAdjust() {
        return adjust;
    }
}
