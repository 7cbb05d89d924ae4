package share;

import base.BaseItem;

/**
 * Posted when an editor has saved its output: the save screens show it and the share panel
 * shares it.
 */
public class ImageShareTask extends BaseItem {

    private final String path;

    public ImageShareTask(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
