/*
 * Keeps one lazily created instance that loads at most one interstitial ad and shows it once.
 * loadAd raises a loading flag that both load callbacks lower, and isAdFinished reports that flag.
 * show hands the stored ad to the activity after clearing the field, so a second show does nothing
 * until loadAd fetches another.
 */
package com.valrerex.musicvideomaker.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds at most one loaded interstitial; show() uses it up.
 */
public class InterstitialAdManager {

    private static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    private static InterstitialAdManager instance;

    private InterstitialAd interstitialAd;

    private boolean loading;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        // A request is dropped while a load is pending or an unshown ad is held, so at most one
        // load runs at a time.
        if (loading || interstitialAd != null) {
            return;
        }
        loading = true;
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loading = false;
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
            }
        });
    }

    /** True when no load is under way: the ad has come, failed or was never asked for. */
    public boolean isAdFinished() {
        return !loading;
    }

    public void show(Activity activity) {
        if (interstitialAd != null) {
            InterstitialAd ad = interstitialAd;
            // The field is cleared before showing, so the same ad object is not shown twice.
            interstitialAd = null;
            ad.show(activity);
        }
    }
}
