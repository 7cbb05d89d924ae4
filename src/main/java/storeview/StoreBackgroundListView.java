package storeview;

import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundAll;

import java.util.List;

/** The background tab as its loader sees it. */
public interface StoreBackgroundListView {
    void showBackgrounds(List<StoreBackgroundAll> items);
}
