/*
 * Keeps one lazily created instance holding at most one loaded rewarded ad and one listener, to
 * which every stage reports when the listener is not null. loadAd answers at once if an ad is
 * held, or else reports loading and starts a request unless one is running. showAd takes the held
 * ad, clears the field and forwards the full-screen and reward callbacks. Each callback reads the
 * listener field when it fires, so setListener or removeListener changes who hears callbacks that
 * are still pending.
 */
package com.valrerex.musicvideomaker.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

/**
 * Loads and shows one rewarded ad at a time and reports its course to the one listener set.
 */
public class RewardedAdManager {

    private static final String AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";

    private static RewardedAdManager instance;

    private RewardedAd rewardedAd;

    private boolean loading;

    private RewardedAdListener listener;

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public void loadAd() {
        // A held, unshown ad is reused: the listener is told it is loaded, and no new request is
        // made.
        if (rewardedAd != null) {
            if (listener != null) {
                listener.onRewardedAdLoaded();
            }
            return;
        }
        // Loading is reported even when a load is already running, so a caller arriving second
        // still sees the loading state and later hears the result of that single load.
        if (listener != null) {
            listener.onRewardedAdLoading();
        }
        if (loading) {
            return;
        }
        loading = true;
        RewardedAd.load(MusicVideoMakerApplication.getContext(), AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loading = false;
                rewardedAd = ad;
                if (listener != null) {
                    listener.onRewardedAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                if (listener != null) {
                    listener.onRewardedAdFailedToLoad();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        // With nothing loaded, showing counts as a failure to show, and no load is started here.
        if (rewardedAd == null) {
            if (listener != null) {
                listener.onRewardedAdFailedToShow();
            }
            return;
        }
        RewardedAd ad = rewardedAd;
        // The field is cleared before showing, so a later loadAd requests a fresh ad instead of
        // reporting the used one as loaded.
        rewardedAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) {
                    listener.onRewardedAdOpened();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) {
                    listener.onRewardedAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (listener != null) {
                    listener.onRewardedAdFailedToShow();
                }
            }
        });
        // onUserEarnedReward comes from this reward callback, separate from the opened and closed
        // callbacks set above.
        ad.show(activity, rewardItem -> {
            if (listener != null) {
                listener.onUserEarnedReward();
            }
        });
    }

    public interface RewardedAdListener {
        void onRewardedAdLoading();

        void onRewardedAdLoaded();

        void onRewardedAdFailedToLoad();

        void onRewardedAdOpened();

        void onRewardedAdFailedToShow();

        void onRewardedAdClosed();

        void onUserEarnedReward();
    }
}
