package com.valrerex.musicvideomaker.ad;

/**
 * Holds the native ad loader that the share screens use.
 */
public class AdManager {

    private static AdManager instance;

    private final NativeAdLoader nativeAdLoader = new NativeAdLoader();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public NativeAdLoader getNativeAdLoader() {
        return nativeAdLoader;
    }
}
