/*
 * Besides StoreBackgroundDetails items, it covers a loading indicator, a free-or-use button
 * choice, an isActive check, the host Activity and finishing.
 */
package storeview;

import android.app.Activity;

import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundDetails;

import java.util.List;

/** The background details screen as its presenter sees it. */
public interface StoreBackgroundView {
    void showLoading();

    void hideLoading();

    void showFreeButton();

    void showUseButton();

    void showBackgroundDetails(List<StoreBackgroundDetails> items);

    boolean isActive();

    Activity getActivity();

    void finish();
}
