package freestyle;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle17.Freestyle17View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;

import app.freestyle.FreestyleFactory;

public class Freestyle17Factory implements FreestyleFactory {
    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle17View(context);
    }

    /**
     * Both sides are 40% of screen width, so the view is square, truncated to an int: a 1080 px
     * wide screen gives 432.
     */
    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.4f);
    }

    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.4f);
    }
}
