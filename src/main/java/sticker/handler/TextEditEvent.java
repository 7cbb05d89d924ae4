package sticker.handler;

import base.BaseItem;

/**
 * TextEditEvent là một lớp được sử dụng để đại diện cho một sự kiện được kích hoạt khi người dùng muốn chỉnh sửa một TextSticker.
 * Nó chứa nội dung văn bản hiện tại của TextSticker.
 */
public class TextEditEvent extends BaseItem {
    /**
     * Holds the text captured when the event was built. The field has no setter, so later edits to
     * the sticker do not reach it.
     */
    private String text;

    /**
     * Khởi tạo một đối tượng TextEditEvent mới với nội dung văn bản đã cho.
     *
     * @param text Nội dung văn bản hiện tại của TextSticker.
     */
    public TextEditEvent(String text) {
        this.text = text;
        // Khởi tạo đối tượng TextEditEvent với nội dung văn bản đã cho
    }

    /**
     * Trả về nội dung văn bản của sự kiện.
     *
     * @return Nội dung văn bản của sự kiện.
     */
    public String getText() {
        return this.text;
        // Trả về nội dung văn bản của sự kiện
    }
}
