package app.compat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Sets PendingIntent mutability flags by platform level.
 */
public final class PendingIntentCompat {
    /**
     * PendingIntent flag that makes the PendingIntent mutable on Android S and later
     * (including S previews on Android R), otherwise 0.
     */
    public static final int MUTABLE_FLAG =
            Build.VERSION.SDK_INT >= 31
                    || (Build.VERSION.SDK_INT >= 30
                            && Build.VERSION.CODENAME.length() == 1
                            && Build.VERSION.CODENAME.charAt(0) >= 'S'
                            && Build.VERSION.CODENAME.charAt(0) <= 'Z') ? 1 << 25 : 0;

    /**
     * Retrieve a PendingIntent that will start an activity.
     *
     * @param context The Context in which this PendingIntent should start the activity.
     * @param requestCode Request code for the sender.
     * @param intent Intent of the activity to be launched.
     * @param flags PendingIntent flags, passed on unchanged.
     * @return The PendingIntent returned by {@link PendingIntent#getActivity}.
     */
    public static PendingIntent getActivity(Context context, int requestCode, Intent intent,
                                            int flags) {
        // Flags are not altered here; callers must OR in MUTABLE_FLAG themselves when the intent
        // needs to stay mutable.
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
