/*
 * Passes no package, so Sharer opens the system chooser instead.
 */
package sharer;

public class SystemSharer extends Sharer {

    public SystemSharer() {
        super(null);
    }
}
