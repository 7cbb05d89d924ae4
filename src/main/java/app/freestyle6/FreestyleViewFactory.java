/*
 * Supplies Freestyle7View instances and a square size, each side 0.8 of the screen width truncated
 * to int, so a 1080-pixel screen gives 864 by 864.
 */
package app.freestyle6;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle7.Freestyle7View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.freestyle.FreestyleFactory;
import app.util.ScreenUtils;

public class FreestyleViewFactory implements FreestyleFactory {

    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle7View(context);
    }

    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }

    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }
}
