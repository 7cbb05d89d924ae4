package sticker.handler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Sticker that draws a single Drawable at its intrinsic size. Width and height both come from the
 * drawable, so the drawable must not be null.
 */
public class DrawableSticker extends com.xiaopo.flying.sticker.Sticker implements sticker.DrawableItem {

    private Drawable drawable;
    private Rect bounds;

    /**
     * Khởi tạo một đối tượng DrawableSticker mới với một id và một drawable cho trước.
     *
     * @param id        ID của sticker.
     * @param drawable  Drawable được sử dụng để vẽ sticker.
     */
    public DrawableSticker(String id, Drawable drawable) {
        this.id = id;
        this.drawable = drawable;
        // The drawable must be assigned before this line, because getWidth() and getHeight() read it. bounds is
        // fixed here, so a later change in the drawable's intrinsic size is not picked up.
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    /**
     * Khởi tạo một đối tượng DrawableSticker mới với một id, một drawable và một mã loại cho trước.
     *
     * @param id            ID của sticker.
     * @param drawable      Drawable được sử dụng để vẽ sticker.
     * @param stickerType   Mã loại của sticker.
     */
    public DrawableSticker(String id, Drawable drawable, int stickerType) {
        this(id, drawable);
        this.type = stickerType;
    }

    /**
     * Tạo một bản sao của bitmap dựa trên drawable của sticker.
     *
     * @return Bản sao của bitmap.
     */
    public Bitmap copyBitmap() {
        // Works only when the drawable is a BitmapDrawable; any other type throws
        // ClassCastException. The result is a mutable ARGB_8888 copy, so edits to it leave the
        // sticker's bitmap untouched.
        return ((BitmapDrawable) getDrawable())
                .getBitmap()
                .copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Lấy drawable của sticker.
     *
     * @return Drawable của sticker.
     */
    public Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Chiều cao của drawable của sticker.
     *
     * @return Chiều cao của drawable của sticker.
     */
    @Override
    public int getHeight() {
        // For drawables with no intrinsic size, this returns -1, which makes bounds empty.
        return this.drawable.getIntrinsicHeight();
    }

    /**
     * Chiều rộng của drawable của sticker.
     *
     * @return Chiều rộng của drawable của sticker.
     */
    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    /**
     * Vẽ drawable của sticker lên canvas cho trước.
     *
     * @param canvas Canvas để vẽ drawable lên đó.
     */
    @Override
    public void draw(Canvas canvas) {
        // The save/restore pair keeps the sticker transform from leaking into later drawing on
        // the same canvas.
        canvas.save();
        try {
            canvas.concat(getMatrix());
            this.drawable.setBounds(this.bounds);
            this.drawable.draw(canvas);
        } catch (Throwable th) {
            // Bỏ qua mọi lỗi khi vẽ.
        } finally {
            canvas.restore();
        }
    }

}
