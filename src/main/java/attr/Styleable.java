/*
 * Exposes the RangeSeekBar attribute array from R as a single constant.
 */
package attr;

import com.valrerex.musicvideomaker.R;

public final class Styleable {
    public static final int[] RANGE_SEEK_BAR = R.styleable.RangeSeekBar;
}
