package com.valrerex.musicvideomaker.ad.util;

/**
 * Load states of a native ad; DEFAULT comes first and is the initial state.
 */
public enum AdConstants$NativeAdLoadState {
      // Default state of native ad
      DEFAULT,

      // Native ad is loading
      LOADING,

      // Native ad is loaded successfully
      SUCCESS,

      // Native ad loaded with failure
      FAILURE,
}
