package freestyle;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle17.Freestyle17View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;

import freestyleapi.FreestyleFactory;

public class Freestyle17Factory implements FreestyleFactory {
    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle17View(context);
    }

    /**
     * Both orientations use the same height, 40% of screen width truncated to an int: a 1080 px
     * wide screen gives 432.
     */
    @Override
    public int getPortraitHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.4f);
    }

    @Override
    public int getLandscapeHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.4f);
    }
}
