/*
 * Fixes the share target to one app by the package name passed to Sharer.
 */
package sharer;

public class FacebookSharer extends Sharer {

    public FacebookSharer() {
        super("com.facebook.katana");
    }
}
