package sticker.handler;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * StickerTouchListener là một interface được sử dụng trong ứng dụng Android để xử lý sự kiện chạm vào các sticker trong một giao diện người dùng.
 */
public interface StickerTouchListener {

    /**
     * Phương thức này được gọi khi một sự kiện chạm xuống xảy ra trên sticker.
     *
     * @param stickerView View chứa sticker.
     * @param motionEvent Sự kiện chuyển động.
     */
    void onTouchDown(StickerView stickerView, MotionEvent motionEvent);

    /**
     * Phương thức này được gọi khi một sự kiện chạm xuống và thả ra xảy ra trên sticker.
     *
     * @param stickerView View chứa sticker.
     * @param motionEvent Sự kiện chuyển động.
     */
    void onTouchUp(StickerView stickerView, MotionEvent motionEvent);

    /**
     * Phương thức này được gọi khi một sự kiện chạm và di chuyển xảy ra trên sticker.
     *
     * @param stickerView View chứa sticker.
     * @param motionEvent Sự kiện chuyển động.
     */
    void onTouchMove(StickerView stickerView, MotionEvent motionEvent);
}
