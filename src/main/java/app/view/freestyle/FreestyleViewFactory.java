/*
 * Implements FreestyleFactory by creating a Freestyle14View and reporting a square size that is
 * half the screen width on each side.
 */
package app.view.freestyle;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle14.Freestyle14View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.freestyle.FreestyleFactory;
import app.util.ScreenUtils;

public class FreestyleViewFactory implements FreestyleFactory {

    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle14View(context);
    }

    @Override
    public int getWidth() {
        // A screen width of 1080 pixels gives 540. The int cast drops any fraction, so a width of
        // 1081 also gives 540.
        return (int) (ScreenUtils.getScreenWidth() * 0.5F);
    }

    @Override
    public int getHeight() {
        return (int) (ScreenUtils.getScreenWidth() * 0.5F);
    }
}
