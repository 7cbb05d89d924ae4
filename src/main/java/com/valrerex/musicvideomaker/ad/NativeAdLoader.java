/*
 * Requests native ads through the application context. Each arriving ad replaces the stored one,
 * destroying the old one first, and is passed to the listener if one is set. The listener can be
 * set before or after loadAd, because it is read only when an ad arrives.
 */
package com.valrerex.musicvideomaker.ad;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

/**
 * Loads native ads and hands each one to the listener set; destroy() frees the last one.
 */
public class NativeAdLoader {

    private static final String AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";

    private NativeAd nativeAd;

    private NativeAdLoadListener listener;

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new AdLoader.Builder(MusicVideoMakerApplication.getContext(), AD_UNIT_ID)
                .forNativeAd(ad -> {
                    // The previous ad is freed so that only the newest one is held.
                    destroy();
                    nativeAd = ad;
                    if (listener != null) {
                        listener.onNativeAdLoaded(ad);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public interface NativeAdLoadListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
