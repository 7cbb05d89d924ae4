package sticker.handler;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * ScreenSize là một lớp cung cấp các tiện ích để lấy kích thước của màn hình hiện tại.
 */
public class ScreenSize {
    /**
     * getScreenWidth trả về chiều rộng hiện tại của màn hình.
     *
     * @return Chiều rộng của màn hình.
     */
    public static int getScreenWidth() {
        // Needs AppContextHolder.setApplication to have been called first. Returns the default
        // display width in pixels, excluding system decorations.
        Point size = new Point();
        ((WindowManager) AppContextHolder
                .getAppContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getSize(size);
        return size.x;
    }
}
