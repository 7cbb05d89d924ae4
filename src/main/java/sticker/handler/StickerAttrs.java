package sticker.handler;

/**
 * StickerAttrs là một lớp chứa các hằng số cho sticker.
 */
public final class StickerAttrs {

    // Hằng số cho chế độ kéo
    public static final int modeDrag = 1;
    // Hằng số cho chế độ thu phóng
    public static final int modeZoom = 2;
    // Hằng số cho chế độ xoay
    public static final int modeRotate = 3;
    // Hằng số cho chế độ lật
    public static final int modeFlip = 4;

    // Mảng các thuộc tính
    public static final int[] attrs = new int[]{
            2130903143,
            2130903144,
            2130903164,
            2130904007,
            2130904010
    };
}
