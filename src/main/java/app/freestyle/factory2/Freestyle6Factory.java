package app.freestyle.factory2;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle6.Freestyle6View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;

import app.freestyle.FreestyleFactory;

/**
 * Freestyle6Factory
 * Class đại diện cho một factory freestyle.
 */
public class Freestyle6Factory implements FreestyleFactory {

    /**
     * Tạo một freestyle view.
     */
    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle6View(context);
    }

    /**
     * Trả về chiều rộng mặc định cho một freestyle view.
     */
    @Override
    public int getWidth() {
        // Width and height both come from screen width, so the view is square: a 1080 px wide
        // screen gives 864 x 864.
        return (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }

    /**
     * Trả về chiều cao mặc định cho một freestyle view.
     */
    @Override
    public int getHeight() {
        // Uses screen width, not height, so it matches getWidth.
        return (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }
}
