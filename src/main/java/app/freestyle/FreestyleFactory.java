package app.freestyle;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

/** Builds the freestyle view for one photo count; width and height are the item bitmap size. */
public interface FreestyleFactory {
    FreestyleView createView(Context context);

    int getWidth();

    int getHeight();
}
