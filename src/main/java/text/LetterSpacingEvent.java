/*
 * Holds one final int, fixed at construction and read through getValue; no range is checked.
 */
package text;

import base.BaseItem;

public class LetterSpacingEvent extends BaseItem {
    private final int value;

    public LetterSpacingEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
