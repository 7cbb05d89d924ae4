/*
 * Immutable pair of a text string and an editing flag, both fixed in the constructor; null text is
 * not rejected.
 */
package text;

import base.BaseItem;

public class InputTextEvent extends BaseItem {
    private final String text;
    private final boolean editing;

    public InputTextEvent(String text, boolean editing) {
        this.text = text;
        this.editing = editing;
    }

    public String getText() {
        return text;
    }

    public boolean isEditing() {
        return editing;
    }
}
