/*
 * Holds one final int set in the constructor; no range is checked.
 */
package text;

import base.BaseItem;

public class TransparencyEvent extends BaseItem {
    private final int value;

    public TransparencyEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
