package sticker.handler;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * EditTextTouchHandler là một lớp thực thi interface StickerTouchListener.
 * Nó xử lý các sự kiện chạm vào sticker để chỉnh sửa văn bản.
 */
public class EditTextTouchHandler implements StickerTouchListener {

    /**
     * Phương thức này được gọi khi một sự kiện chạm xuống xảy ra trên sticker.
     * Trong trường hợp này, nó chỉ là một placeholder, không thực hiện bất kỳ xử lý nào.
     *
     * @param stickerView StickerView chứa sticker.
     * @param motionEvent MotionEvent của cử chỉ chạm.
     */
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        // Placeholder
    }

    /**
     * Phương thức này được gọi khi một sự kiện chạm lên xảy ra trên sticker.
     * Nó lấy sticker hiện tại, kiểm tra xem nó có phải là một TextSticker không,
     * và nếu vậy, nó kích hoạt một sự kiện TextEditEvent với nội dung văn bản.
     *
     * @param stickerView StickerView chứa sticker.
     * @param motionEvent MotionEvent của cử chỉ chạm.
     */
    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        // Acts on the sticker that is current at touch up. Anything other than a TextSticker,
        // including null, is ignored.
        com.xiaopo.flying.sticker.Sticker currentSticker = stickerView.getCurrentSticker();

        if (currentSticker instanceof TextSticker) {
            // The text is null if setText was never called, and the event carries it as it is.
            String text = ((TextSticker) currentSticker).getText();
            TextEditEvent textEditEvent = new TextEditEvent(text);
            textEditEvent.post();
        }
    }

    /**
     * Phương thức này được gọi khi một sự kiện chạm và di chuyển xảy ra trên sticker.
     * Trong trường hợp này, nó chỉ là một placeholder, không thực hiện bất kỳ xử lý nào.
     *
     * @param stickerView StickerView chứa sticker.
     * @param motionEvent MotionEvent của cử chỉ chạm.
     */
    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        // Placeholder
    }
}
