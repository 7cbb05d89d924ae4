/*
 * Holds one final int fixed at construction; no range is checked.
 */
package text;

import base.BaseItem;

public class ShadowEvent extends BaseItem {
    private final int value;

    public ShadowEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
