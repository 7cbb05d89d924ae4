package adjust;

import app.state.ModeFlags;

/**
 * Opens the adjust panel: mode 1 from the tool strip, mode 2 for the selected photo.
 */
public class AdjustEffectHandler extends ModeFlags {
    public AdjustEffectHandler(int mode) {
        super(mode);
    }
}
