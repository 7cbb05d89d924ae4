/*
 * Integer division drops the sub-second part, so 75500 ms gives 01:15.
 */
package time;

import java.util.Locale;

public class TimeUtils {

    /** Milliseconds as "mm:ss". */
    public static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
