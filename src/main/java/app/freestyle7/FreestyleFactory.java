/*
 * Implements the freestyle factory by building a Freestyle9View and reporting a square size with
 * both sides at 70% of screen width cast to int; a 1080 px screen gives 756 by 756.
 */
package app.freestyle7;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle9.Freestyle9View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;

public class FreestyleFactory implements app.freestyle.FreestyleFactory {
    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle9View(context);
    }

    @Override
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth()*0.7f);
    }

    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth()*0.7f);
    }
}
