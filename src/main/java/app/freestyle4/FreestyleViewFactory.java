/*
 * Implements FreestyleFactory by creating a Freestyle20View from the given context and reporting
 * one item size for both dimensions, computed from the ScreenUtils screen width.
 */
package app.freestyle4;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.freestyle20.Freestyle20View;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import app.freestyle.FreestyleFactory;
import app.util.ScreenUtils;

public class FreestyleViewFactory implements FreestyleFactory {
	@Override
	public FreestyleView createView(Context context) {
		return new Freestyle20View(context);
	}

	// Items are square, sized to 30% of the screen width
	@Override
	public int getWidth() {
		// The cast truncates toward zero: a 1080 px screen gives 324, and a 1081 px screen gives
		// about 324.3, which becomes 324.
		return (int) (ScreenUtils.getScreenWidth() * 0.3f);
	}

	@Override
	public int getHeight() {
		// Computes the height from the screen width, not the screen height, so it equals getWidth.
		return (int) (ScreenUtils.getScreenWidth() * 0.3f);
	}
}
