/*
 * Holds one shared cache of the loaded emoji and filter lists plus an int position, reached
 * through getInstance(). Each list setter stores the caller's list and marks it loaded even for
 * null, so the flags show that a load ran rather than that data exists.
 */
package cache;

import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Emoji;

import java.util.List;

public class EffectCache {
    private static EffectCache instance;

    private List<Emoji> emojis;
    private boolean emojisLoaded;
    private List<Filter> filters;
    private boolean filtersLoaded;
    private int position;

    private EffectCache() {

    }

    public static EffectCache getInstance() {
        // Same double-checked creation as EditState: the outer check skips the lock once the
        // instance exists, and the inner one stops a second instance being made.
        if (instance == null) {



            synchronized (EffectCache.class) {
                if (instance == null) {
                    instance = new EffectCache();
                }
            }
        }

        return instance;
    }

    /**
     * Clears and drops both lists and resets their flags; position keeps its value.
     */
    public void reset() {
        if (filters != null) {
            filters.clear();
            filters = null;
        }
        filtersLoaded = false;

        if (emojis != null) {
            emojis.clear();
            emojis = null;
        }
        emojisLoaded = false;
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }

    public boolean isEmojisLoaded() {
        return emojisLoaded;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis;
        emojisLoaded = true;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public boolean isFiltersLoaded() {
        return filtersLoaded;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
        filtersLoaded = true;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
