/*
 * Pixelation slider with type 1, which runs from 0 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class PixelationAdjust extends AdjustFilter {
    public PixelationAdjust() {
        super(1);
    }
}
