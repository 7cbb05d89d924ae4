package storeview;

import android.app.Activity;

import com.valrerex.musicvideomaker.materiallibrary.AStoreFragment;

import java.util.List;

/** The store screen as its presenter sees it. */
public interface StoreTabView {
    void showTabs(List<AStoreFragment> fragments);

    void showAds();

    Activity getActivity();

    void finish();
}
