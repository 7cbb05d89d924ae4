// Stand-in for Google Mobile Ads: a loaded native ad (the stand-in never makes one).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import java.util.List;

/**
 * Exposes a loaded native ad's assets through abstract getters.
 */
public abstract class NativeAd {
    public abstract MediaContent getMediaContent();

    public abstract List<Image> getImages();

    public abstract Image getIcon();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
