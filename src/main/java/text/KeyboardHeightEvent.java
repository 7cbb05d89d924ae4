/*
 * Holds one final int height set in the constructor; any value, even negative, is accepted.
 */
package text;

import base.BaseItem;

public class KeyboardHeightEvent extends BaseItem {
    private final int height;

    public KeyboardHeightEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
