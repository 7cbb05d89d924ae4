/*
 * Carries one boolean fixed at construction; isShow returns it as given, true or false.
 */
package textevent;

import base.BaseItem;

public class HideTextInputEvent extends BaseItem {
    private final boolean show;

    public HideTextInputEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
