/*
 * Passes an exception straight to CrashReporter without any other handling.
 */
package logging;

import app.util.CrashReporter;

public class ErrorLogger {

    public static void log(Exception e) {
        CrashReporter.reportException(e);
    }
}
