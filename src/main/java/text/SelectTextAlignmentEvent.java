/*
 * Carries one platform Layout.Alignment value, stored as given and returned by getAlignment; null
 * is not rejected.
 */
package text;

import android.text.Layout;
import base.BaseItem;

public class SelectTextAlignmentEvent extends BaseItem {
    private final Layout.Alignment alignment;

    public SelectTextAlignmentEvent(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }
}
