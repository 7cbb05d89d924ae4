/*
 * Holds four int constants set once in the static block; TextSticker passes rotateIcon to
 * ContextCompat.getDrawable for its default background.
 */
package sticker.handler;

public final class IconIds {

    public static final int deleteIcon;
    public static final int flipIcon;
    public static final int rotateIcon;
    public static final int zoomIcon;

    static {
        deleteIcon = 2131166119;
        flipIcon = 2131166122;
        rotateIcon = 2131166126;
        zoomIcon = 2131166127;
    }

}
