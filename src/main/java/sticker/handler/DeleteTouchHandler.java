package sticker.handler;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * DeleteTouchHandler là một lớp cụ thể của interface StickerTouchListener được sử dụng để xử lý sự kiện chạm vào sticker để xóa chúng.
 */
public class DeleteTouchHandler implements StickerTouchListener {
    /**
     * Ghi đè phương thức onTouchDown từ interface StickerTouchListener để xử lý sự kiện chạm xuống vào sticker.
     * Trong trường hợp này, phương thức không hoạt động.
     *
     * @param stickerView StickerView chứa sticker.
     * @param motionEvent MotionEvent của sự kiện chạm xuống.
     */
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        // Phương thức này không hoạt động.
    }

    /**
     * Ghi đè phương thức onTouchUp từ interface StickerTouchListener để xử lý sự kiện chạm lên vào sticker.
     * Nó gọi phương thức delete của StickerView để xóa sticker.
     *
     * @param stickerView StickerView chứa sticker.
     * @param motionEvent MotionEvent của sự kiện chạm lên.
     */
    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        // Xóa sticker
        stickerView.removeCurrentSticker();
    }

    /**
     * Ghi đè phương thức onTouchMove từ interface StickerTouchListener để xử lý sự kiện di chuyển trên sticker.
     * Trong trường hợp này, phương thức không hoạt động.
     *
     * @param stickerView StickerView chứa sticker.
     * @param motionEvent MotionEvent của sự kiện di chuyển.
     */
    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        // Phương thức này không hoạt động.
    }
}
