/*
 * Keeps one process-wide store of Adjust items: a flat list and a map from string keys to lists,
 * both created lazily on first add. Adding to either moves an existing equal item to the end
 * instead of duplicating it. release deselects every held item and drops both collections, after
 * which the getters return null until something is added again.
 */
package app.adjust;

import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjustManager {

    private Map<String, List<Adjust>> adjustMap;
    private List<Adjust> adjustList;
    private static AdjustManager instance;

    private AdjustManager() {
    }

    /**
     * Creates the instance on first call using a check, a lock on the class and a second check, so
     * concurrent first calls build one object.
     */
    public static AdjustManager getInstance() {
        if (instance == null) {
            synchronized (AdjustManager.class) {
                if (instance == null) {
                    instance = new AdjustManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        if (adjustList != null) {
            for (Adjust adjust : adjustList) {
                adjust.setSelected(false);
            }
            adjustList.clear();
            adjustList = null;
        }
        if (adjustMap != null) {
            for (String key : adjustMap.keySet()) {
                List<Adjust> list = adjustMap.get(key);
                if (list != null) {
                    for (Adjust adjust : list) {
                        adjust.setSelected(false);
                    }
                }
            }
            adjustMap.clear();
            adjustMap = null;
        }
    }

    /**
     * Returns the live list, not a copy, or null before the first add or after release.
     */
    public List<Adjust> getAdjustList() {
        return adjustList;
    }

    public List<Adjust> getAdjustsByKey(String key) {
        if (adjustMap != null) {
            return adjustMap.get(key);
        }
        return null;
    }

    public void removeAdjustFromKeys(Adjust adjust) {
        if (adjustMap != null && adjustMap.size() > 0) {
            for (String key : adjustMap.keySet()) {
                List<Adjust> list = adjustMap.get(key);
                if (list != null && list.size() > 0) {
                    list.remove(adjust);
                }
            }
        }
    }

    /**
     * Removing first keeps one copy per equal item and moves it to the end: [a, b, c] plus a gives
     * [b, c, a].
     */
    public void addAdjust(Adjust adjust) {
        if (adjustList == null) {
            adjustList = new ArrayList<>();
        }
        adjustList.remove(adjust);
        adjustList.add(adjust);
    }

    public void addAdjustToKey(String key, Adjust adjust) {
        if (adjustMap == null) {
            adjustMap = new HashMap<>();
        }
        if (adjustMap.containsKey(key)){
            List<Adjust> adjusts = adjustMap.get(key);
            adjusts.remove(adjust);
            adjusts.add(adjust);
        } else {
            List<Adjust> adjusts = new ArrayList<>();
            adjusts.add(adjust);
            adjustMap.put(key, adjusts);
        }
    }
}
