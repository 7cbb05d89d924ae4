// Stand-in for the analytics SDK wrapper: records nothing.
package analytics;

import android.app.Activity;

public final class AnalyticsHelper {
    public static void init(Activity activity) {
    }
}
