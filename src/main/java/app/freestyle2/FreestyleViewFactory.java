/*
 * Supplies Freestyle15View as the freestyle view, with a square size of half the screen width.
 */
package app.freestyle2;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle15.Freestyle15View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;

import app.freestyle.FreestyleFactory;

public class FreestyleViewFactory implements FreestyleFactory {

    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle15View(context);
    }

    @Override
    public int getWidth() {
        // Both sides use the same formula, truncated to int, e.g. a 1080 screen gives 540 x 540.
        return (int) (ScreenUtils.getScreenWidth() * 0.5f);
    }

    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.5f);
    }

}
