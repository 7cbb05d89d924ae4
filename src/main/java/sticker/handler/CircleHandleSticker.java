package sticker.handler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

import java.util.UUID;

/**
 * CircleHandleSticker là một lớp cụ thể của DrawableSticker được sử dụng để đại diện cho một sticker với một tay cầm hình tròn.
 */
public class CircleHandleSticker extends DrawableSticker implements StickerTouchListener {
    /**
     * The radius is fixed at 30: the constructor sets it, and nothing in this class changes it
     * afterwards.
     */
    private float radius;
    /**
     * The centre stays at (0, 0) until setCenterX or setCenterY is called. drawHandle draws the
     * circle at this centre in raw canvas coordinates, then draws the drawable through
     * DrawableSticker.draw, so the drawable sits on top of the circle.
     */
    private float centerX;
    private float centerY;
    /**
     * Touch events are forwarded to this listener. While it is null, the handle ignores all
     * touches.
     */
    private StickerTouchListener listener;
    private int type;

    public CircleHandleSticker(Drawable d, int type) {
        // Each handle gets a random UUID as its id, so handles built from the same drawable still
        // have distinct ids.
        super(UUID.randomUUID().toString(), d);
        // Đặt bán kính mặc định
        this.radius = 30;
        // Đặt loại tay cầm
        this.type = 0;
        this.type = type;
    }

    /**
     * Vẽ hình tròn cho tay cầm của sticker rồi vẽ drawable của sticker.
     *
     * @param canvas Đối tượng Canvas để vẽ.
     * @param paint Đối tượng Paint được sử dụng để vẽ.
     */
    public void drawHandle(Canvas canvas, Paint paint) {
        // Vẽ hình tròn với tâm và bán kính đã cho
        canvas.drawCircle(this.centerX, this.centerY, this.radius, paint);
        // Gọi phương thức draw của lớp cha
        super.draw(canvas);
    }

    /**
     * Trả về listener touch hiện tại của sticker.
     *
     * @return listener touch hiện tại.
     */
    public StickerTouchListener getListener() {
        return this.listener;
    }

    /**
     * Trả về bán kính hiện tại của tay cầm.
     *
     * @return bán kính hiện tại của tay cầm.
     */
    public float getRadius() {
        return this.radius;
    }

    /**
     * Trả về loại hiện tại của tay cầm.
     *
     * @return loại hiện tại của tay cầm.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Trả về tọa độ x của tâm hiện tại của tay cầm.
     *
     * @return tọa độ x của tâm hiện tại của tay cầm.
     */
    public float getCenterX() {
        return this.centerX;
    }

    /**
     * Trả về tọa độ y của tâm hiện tại của tay cầm.
     *
     * @return tọa độ y của tâm hiện tại của tay cầm.
     */
    public float getCenterY() {
        return this.centerY;
    }

    /**
     * Đặt listener touch cho tay cầm.
     *
     * @param listener listener touch cho tay cầm.
     */
    public void setListener(StickerTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Đặt tọa độ x của tâm cho tay cầm.
     *
     * @param centerX tọa độ x của tâm cho tay cầm.
     */
    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    /**
     * Đặt tọa độ y của tâm cho tay cầm.
     *
     * @param centerY tọa độ y của tâm cho tay cầm.
     */
    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /**
     * Ghi đè phương thức onTouchDown từ interface StickerTouchListener để xử lý sự kiện chạm xuống vào tay cầm.
     *
     * @param stickerView StickerView chứa tay cầm.
     * @param motionEvent MotionEvent của sự kiện chạm xuống.
     */
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        // Nếu có một listener touch hiện tại, gọi phương thức onTouchDown của nó
        if (listener != null) {
            // Delegating to the listener lets this one class carry DeleteTouchHandler,
            // HorizontalFlipHandler or EditTextTouchHandler behaviour, chosen at runtime.
            listener.onTouchDown(stickerView, motionEvent);
        }
    }

    /**
     * Ghi đè phương thức onTouchUp từ interface StickerTouchListener để xử lý sự kiện chạm lên vào tay cầm.
     *
     * @param stickerView StickerView chứa tay cầm.
     * @param motionEvent MotionEvent của sự kiện chạm lên.
     */
    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        // Nếu có một listener touch hiện tại, gọi phương thức onTouchUp của nó
        if (listener != null) {
            listener.onTouchUp(stickerView, motionEvent);
        }
    }

    /**
     * Ghi đè phương thức onTouchMove từ interface StickerTouchListener để xử lý sự kiện di chuyển vào tay cầm.
     *
     * @param stickerView StickerView chứa tay cầm.
     * @param motionEvent MotionEvent của sự kiện di chuyển.
     */
    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        // Nếu có một listener touch hiện tại, gọi phương thức onTouchMove của nó
        if (listener != null) {
            listener.onTouchMove(stickerView, motionEvent);
        }
    }
}
