/*
 * Stores an int mode and answers whether it equals 1 or 2; any other value makes both false.
 */
package app.state;

import base.BaseItem;

public class ModeFlags extends BaseItem {
    private int mode;

    public ModeFlags(int mode) {
        this.mode = mode;
    }

    public boolean isModeOne() {
        return mode == 1;
    }

    public boolean isModeTwo() {
        return mode == 2;
    }
}
