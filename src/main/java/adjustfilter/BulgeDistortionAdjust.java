/*
 * Bulge distortion slider with type 1, which runs from 0 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class BulgeDistortionAdjust extends AdjustFilter {
    public BulgeDistortionAdjust() {
        super(1);
    }
}
