/*
 * Sets up the store's tab page and closes it on back clicks. It builds four fragments in a fixed
 * order (background, frame, sticker, template) and passes them to the view. It shows a toast when
 * there is no network. When ads are enabled, it shows ads and preloads an interstitial.
 */
package com.valrerex.musicvideomaker.materiallibrary.presenter;

import android.widget.Toast;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.materiallibrary.AStoreFragment;
import com.valrerex.musicvideomaker.materiallibrary.StoreBackgroundFragment;
import com.valrerex.musicvideomaker.materiallibrary.StoreFrameFragment;
import com.valrerex.musicvideomaker.materiallibrary.StoreStickerFragment;
import com.valrerex.musicvideomaker.materiallibrary.StoreTemplateFragment;

import app.util.NetworkUtils;
import storeview.StoreTabView;

import java.util.ArrayList;
import java.util.List;

public class StoreTabPresenter {
    private StoreTabView view;

    public StoreTabPresenter(StoreTabView view) {
        this.view = view;
    }

    private void onBack() {
        view.finish();
    }

    public void initTabs() {
        // Tab positions follow the order of this list.
        List<AStoreFragment> fragments = new ArrayList<>();
        fragments.add(StoreBackgroundFragment.newInstance());
        fragments.add(StoreFrameFragment.newInstance());
        fragments.add(StoreStickerFragment.newInstance());
        fragments.add(StoreTemplateFragment.newInstance());
        view.showTabs(fragments);
        // The offline toast is only a warning; the tabs are already shown and stay usable.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }

        if (AdConfig.isAdEnabled()) {
            view.showAds();
            InterstitialAdManager.getInstance().loadAd(view.getActivity());
        }
    }

    public void onViewClick(int id) {
        if (id == R.id.back_view) {
            onBack();
        }
    }
}
