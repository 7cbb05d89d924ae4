/*
 * Fixes the share target to one app by the package name passed to Sharer.
 */
package sharer;

public class WhatsAppSharer extends Sharer {

    public WhatsAppSharer() {
        super("com.whatsapp");
    }
}
