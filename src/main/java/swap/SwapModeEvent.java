package swap;

import base.BaseItem;

/** Turns the collage's swap mode on (true) or off (false). */
public class SwapModeEvent extends BaseItem {
    private final boolean value;

    public SwapModeEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
