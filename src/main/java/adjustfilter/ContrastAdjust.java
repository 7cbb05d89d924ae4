/*
 * Contrast slider with type 2, which runs from -100 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class ContrastAdjust extends AdjustFilter {
    public ContrastAdjust() {
        super(2);
    }
}
