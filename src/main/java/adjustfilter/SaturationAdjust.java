/*
 * Saturation slider with type 2, which runs from -100 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class SaturationAdjust extends AdjustFilter {
    public SaturationAdjust() {
        super(2);
    }
}
