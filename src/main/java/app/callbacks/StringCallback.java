package app.callbacks;

import androidx.annotation.RecentlyNonNull;

public interface StringCallback {
    /**
     * The result is annotated non-null, so implementations need no null check.
     */
    void onResult(@RecentlyNonNull String result);
}
