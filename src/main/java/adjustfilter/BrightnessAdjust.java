/*
 * Brightness slider with type 2, which runs from -100 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class BrightnessAdjust extends AdjustFilter {
    public BrightnessAdjust() {
        super(2);
    }
}
