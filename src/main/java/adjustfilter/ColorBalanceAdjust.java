/*
 * Color balance slider with type 2, which runs from -100 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class ColorBalanceAdjust extends AdjustFilter {
    public ColorBalanceAdjust() {
        super(2);
    }
}
