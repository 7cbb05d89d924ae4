/*
 * Supplies a Freestyle5View and a square canvas whose sides are both 90 percent of the screen
 * width; a 1080-pixel-wide screen gives 972 by 972, with the int cast truncating any fraction.
 */
package app.freestyle5;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle5.Freestyle5View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;

import app.freestyle.FreestyleFactory;

public class FreestyleViewFactory implements FreestyleFactory {

    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle5View(context);
    }

    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.9f);
    }

    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.9f);
    }
}
