/*
 * Implements FreestyleFactory by returning a new Freestyle2View on each createView call and taking
 * its sizes from ScreenUtils.
 */
package app.freestyle3;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle2.Freestyle2View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.util.ScreenUtils;

import app.freestyle.FreestyleFactory;

public class FreestyleViewFactory implements FreestyleFactory {

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getHeight() {
        // Returns the width again, so getWidth and getHeight give one number and the area is
        // square.
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public FreestyleView createView(Context context) {
        return new Freestyle2View(context);
    }
}
