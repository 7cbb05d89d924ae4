package layout;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

import java.util.List;

import app.layout.LayoutFactory;
import app.layout.LayoutProviderImpl;
import app.layout.catalog.Layout3Catalog;
import app.layout7.PhotoLayoutProvider;
import cache.EditState;

/**
 * Chooses the layout catalog for the number of photos being edited. A count with no catalog of
 * its own uses the next larger one, whose extra cells repeat the last photo (see
 * LayoutView.setBitmapList); past the largest catalog the last photos are left out.
 */
public class LayoutViewFactory {
    private static final LayoutViewFactory INSTANCE = new LayoutViewFactory();

    public static LayoutViewFactory getInstance() {
        return INSTANCE;
    }

    private LayoutFactory getFactory() {
        int count = EditState.getInstance().getPhotoCount();
        if (count <= 1) {
            return new PhotoLayoutProvider();
        } else if (count == 2) {
            return new app.layout3.LayoutProvider();
        } else if (count == 3) {
            return new Layout3Catalog();
        } else if (count == 4) {
            return new app.layout4.LayoutProvider();
        } else if (count == 5) {
            return new photolayout.LayoutProvider();
        } else if (count == 6) {
            return new app.layout.provider.LayoutProvider();
        } else if (count == 7) {
            return new app.layout5.LayoutProvider();
        } else if (count <= 9) {
            return new app.layout6.LayoutProvider();
        } else if (count <= 11) {
            return new LayoutProviderImpl();
        } else if (count <= 15) {
            return new layout2.LayoutFactory();
        }
        return new Layout17Factory();
    }

    public LayoutView create(Context context) {
        return getFactory().createLayoutView(context);
    }

    public int getViewWidth() {
        return getFactory().getWidth();
    }

    public int getViewHeight() {
        return getFactory().getHeight();
    }

    public List<Layout> getLayouts() {
        return getFactory().getLayouts();
    }
}
