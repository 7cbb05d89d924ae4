/*
 * Holds one final int set once in the constructor; no range is checked.
 */
package text;

import base.BaseItem;

public class LineSpacingEvent extends BaseItem {
    private final int value;

    public LineSpacingEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
