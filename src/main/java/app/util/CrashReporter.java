/*
 * Forwards a caught throwable to Firebase Crashlytics as a recorded non-fatal exception.
 */
package app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

    public static void reportException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
