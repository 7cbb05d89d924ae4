/*
 * White balance slider with type 2, which runs from -100 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class WhiteBalanceAdjust extends AdjustFilter {
    public WhiteBalanceAdjust() {
        super(2);
    }
}
