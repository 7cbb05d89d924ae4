package adjust;

import base.BaseItem;

/**
 * Opens the adjust panel: mode 1 from the tool strip, mode 2 for the selected photo.
 */
public class AdjustEffectHandler extends BaseItem {
    private final int mode;

    public AdjustEffectHandler(int mode) {
        this.mode = mode;
    }

    public boolean isModeOne() {
        return mode == 1;
    }

    public boolean isModeTwo() {
        return mode == 2;
    }
}
