/*
 * Eagerly built singleton whose sorted map from photo count to factory is filled once in the
 * constructor. Every public call looks up the factory again from the current EditState photo list.
 * If the photos change between calls, the view, width and height can come from different
 * factories.
 */
package freestyle;

import android.content.Context;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.freestyle.FreestyleFactory;
import cache.EditState;

/**
 * Picks the freestyle factory for the number of photos being edited. A count without its own
 * factory takes the next larger one (smaller items); past the largest, the largest.
 */
public class FreestyleConfig {
    private static final FreestyleConfig instance = new FreestyleConfig();
    /**
     * Keys are photo counts. TreeMap ordering is what lets ceilingEntry pick the nearest key at or
     * above the requested count.
     */
    private final TreeMap<Integer, FreestyleFactory> factories = new TreeMap<>();

    private FreestyleConfig() {
        factories.put(1, new app.freestyle9.FreestyleViewFactory());
        factories.put(2, new app.freestyle3.FreestyleViewFactory());
        factories.put(5, new app.freestyle5.FreestyleViewFactory());
        factories.put(6, new app.freestyle.factory2.Freestyle6Factory());
        factories.put(7, new app.freestyle6.FreestyleViewFactory());
        factories.put(9, new app.freestyle7.FreestyleFactory());
        factories.put(11, new app.freestyle.FreestyleViewProvider());
        factories.put(14, new app.view.freestyle.FreestyleViewFactory());
        factories.put(15, new app.freestyle2.FreestyleViewFactory());
        factories.put(17, new Freestyle17Factory());
        factories.put(19, new app.freestyle.factory.FreestyleViewFactory());
        factories.put(20, new app.freestyle4.FreestyleViewFactory());
    }

    public static FreestyleConfig getInstance() {
        return instance;
    }

    private FreestyleFactory getFactory() {
        List<?> photos = EditState.getInstance().getPhotos();
        // A null photo list counts as 0, which maps to the key 1 factory. For example, 3 photos
        // have no key of their own, so ceilingEntry returns key 5, and 10 photos return key 11.
        Map.Entry<Integer, FreestyleFactory> entry = factories.ceilingEntry(photos == null ? 0 : photos.size());
        // ceilingEntry is null only above 20; for example, 25 photos fall back to the key 20
        // factory.
        return (entry != null ? entry : factories.lastEntry()).getValue();
    }

    public FreestyleView create(Context context) {
        return getFactory().createView(context);
    }

    public int getWidth() {
        return getFactory().getWidth();
    }

    public int getHeight() {
        return getFactory().getHeight();
    }
}
