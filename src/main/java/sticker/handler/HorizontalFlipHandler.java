package sticker.handler;

/**
 * HorizontalFlipHandler là một lớp mở rộng từ StickerTouchAdapter.
 * Nó chịu trách nhiệm xử lý việc lật theo chiều ngang cho các sticker.
 */
public class HorizontalFlipHandler extends StickerTouchAdapter {

    /**
     * Phương thức này ghi đè từ StickerTouchAdapter.
     * Nó trả về chế độ lật là 1 để chỉ ra việc lật theo chiều ngang.
     *
     * @return 1, chế độ lật theo chiều ngang.
     */
    @Override
    protected int getFlipMode() {
        // Trả về giá trị đại diện cho việc lật theo chiều ngang
        return 1;
    }
}
