/*
 * Supplies the freestyle editor with a new Freestyle1View and a square canvas size, with width and
 * height both taken from the screen width.
 */
package app.freestyle9;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle1.Freestyle1View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;
import app.freestyle.FreestyleFactory;

public class FreestyleViewFactory implements FreestyleFactory {
    @Override
    public FreestyleView createView(Context context) {
        // Each call builds a new view; nothing is cached or reused between calls.
        return new Freestyle1View(context);
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getHeight() {
        return ScreenUtils.getScreenWidth();
    }
}
