/*
 * Holds one final int, fixed at construction; any value, including negatives, is accepted.
 */
package text;

import base.BaseItem;

public class SelectTextDegreeEvent extends BaseItem {
    private final int value;

    public SelectTextDegreeEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
