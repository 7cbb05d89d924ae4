/*
 * Process-wide singleton that holds filters keyed by string, plus one separate default. getFilter
 * returns null for an unknown key and does not fall back to the default itself.
 */
package filter;

import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;

import java.util.HashMap;
import java.util.Map;

/**
 * The chosen filters: one per photo key, and a default for photos without their own.
 */
public class FilterManager {
    private static FilterManager instance;

    private final Map<String, Filter> filters = new HashMap<>();
    private Filter defaultFilter;

    /**
     * Created lazily on the first call. The method is synchronized, so concurrent first calls get
     * the same instance.
     */
    public static synchronized FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    public synchronized Filter getFilter(String key) {
        return filters.get(key);
    }

    public synchronized void setFilter(String key, Filter filter) {
        filters.put(key, filter);
    }

    public Filter getDefaultFilter() {
        return defaultFilter;
    }

    public void setDefaultFilter(Filter filter) {
        defaultFilter = filter;
    }

    /**
     * Empties the keyed map but keeps the default filter.
     */
    public synchronized void clearPhotoFilters() {
        filters.clear();
    }

    /**
     * Drops both the keyed filters and the default; release does exactly the same.
     */
    public void clear() {
        clearPhotoFilters();
        defaultFilter = null;
    }

    public void release() {
        clear();
    }
}
