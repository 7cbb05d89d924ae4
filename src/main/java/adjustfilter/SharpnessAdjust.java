/*
 * Sharpness slider with type 2, which runs from -100 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class SharpnessAdjust extends AdjustFilter {
    public SharpnessAdjust() {
        super(2);
    }
}
