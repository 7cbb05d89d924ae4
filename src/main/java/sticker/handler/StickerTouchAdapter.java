package sticker.handler;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Base for handlers that act only on touch up. Down and move do nothing, and up passes the
 * subclass's getFlipMode value to the sticker view; HorizontalFlipHandler supplies 1.
 */
public abstract class StickerTouchAdapter implements StickerTouchListener {
    /**
     * Gọi khi người dùng chạm xuống sticker.
     * Bỏ qua sự kiện này.
     *
     * @param stickerView Sticker view.
     * @param motionEvent Sự kiện chuyển động.
     */
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        // Bỏ qua sự kiện này
    }

    /**
     * Gọi khi người dùng thả sticker.
     * Đặt chế độ lật cho sticker view.
     *
     * @param stickerView Sticker view.
     * @param motionEvent Sự kiện chuyển động.
     */
    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        // Đặt chế độ lật
        stickerView.flipCurrentSticker(getFlipMode());
    }

    /**
     * Gọi khi người dùng di chuyển sticker.
     * Bỏ qua sự kiện này.
     *
     * @param stickerView Sticker view.
     * @param motionEvent Sự kiện chuyển động.
     */
    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        // Bỏ qua sự kiện này
    }

    /**
     * Trả về chế độ lật.
     *
     * @return Chế độ lật.
     */
    protected abstract int getFlipMode();
}
