/*
 * Carries export progress as a float; getProgress truncates toward zero, so 99.9 reads as 99.
 */
package saveevent;

import base.BaseItem;

/** Export progress, 0..100. */
public class SaveProgressEvent extends BaseItem {

    private final float progress;

    public SaveProgressEvent(float progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return (int) progress;
    }
}
