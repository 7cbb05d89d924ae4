/*
 * Separates the presenter from Android views. The presenter passes layouts and resource ids in,
 * and reads back the ratio panel's view and whether it is showing.
 */
package contract;

import android.view.View;

import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;

import java.util.List;

/** The layout and ratio panel as LayoutPresenter drives it. */
public interface LayoutView2 {
    void showLayouts(List<Layout> layouts);

    void setRatioIcon(int resId);

    View getRatioLayout();

    void setRatioTextSize(float size);

    void setRatioIconSize(int width, int height);

    boolean isRatioShowing();

    void setRatioIconVisibility(int visibility);

    void setRatioText(int resId);
}
