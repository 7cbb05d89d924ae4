/*
 * Fixes the share target to one app by the package name passed to Sharer.
 */
package sharer;

public class TwitterSharer extends Sharer {

    public TwitterSharer() {
        super("com.twitter.android");
    }
}
