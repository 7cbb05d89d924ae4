/*
 * Swirl slider with type 1, which runs from 0 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class SwirlAdjust extends AdjustFilter {
    public SwirlAdjust() {
        super(1);
    }
}
