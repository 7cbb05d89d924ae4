/*
 * Hue slider with type 1, which runs from 0 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class HueAdjust extends AdjustFilter {
    public HueAdjust() {
        super(1);
    }
}
