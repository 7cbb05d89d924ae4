/*
 * Creates a Freestyle11View and reports a square size of 60% of the screen width, truncated to an
 * int: a width of 1080 gives 648 for both.
 */
package app.freestyle;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle11.Freestyle11View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;

import app.freestyle.FreestyleFactory;

public class FreestyleViewProvider implements FreestyleFactory {

    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle11View(context);
    }

    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.6f);
    }

    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.6f);
    }
}
