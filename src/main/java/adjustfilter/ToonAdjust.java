/*
 * Toon slider with type 1, which runs from 0 to 100.
 */
package adjustfilter;

import adjustfilters.AdjustFilter;

public class ToonAdjust extends AdjustFilter {
    public ToonAdjust() {
        super(1);
    }
}
