/*
 * Fixes the share target to one app by the package name passed to Sharer.
 */
package sharer;

public class MessengerSharer extends Sharer {

    public MessengerSharer() {
        super("com.facebook.orca");
    }
}
