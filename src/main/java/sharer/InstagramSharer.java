/*
 * Fixes the share target to one app by the package name passed to Sharer.
 */
package sharer;

public class InstagramSharer extends Sharer {

    public InstagramSharer() {
        super("com.instagram.android");
    }
}
