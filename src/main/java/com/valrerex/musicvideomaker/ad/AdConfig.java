package com.valrerex.musicvideomaker.ad;

import app.util.AppPreferences;

/**
 * Ads are shown except inside the ad-free window that watching a rewarded ad on the home screen
 * grants (AppPreferences' REMOVE_ALL_AD_END_TIME).
 */
public class AdConfig {

    public static boolean isAdEnabled() {
        return System.currentTimeMillis() > AppPreferences.getInstance().getRemoveAllAdEndTime();
    }
}
