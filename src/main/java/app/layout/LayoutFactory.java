package app.layout;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.List;

/** The layout catalog for one photo count: the canvas size, the current layout's view and the list. */
public interface LayoutFactory {
    int getWidth();

    int getHeight();

    LayoutView createLayoutView(Context context);

    List<Layout> getLayouts();
}
