/*
 * Holds one final int, set in the constructor and returned unchanged; no range is checked.
 */
package text;

import base.BaseItem;

public class OutlineThicknessEvent extends BaseItem {
    private final int value;

    public OutlineThicknessEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
