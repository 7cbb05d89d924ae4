package com.valrerex.musicvideomaker.materiallibrary.bean;

/** The ad row of a store list. */
public class StoreBackgroundAd5 implements StoreBackgroundAll {
}
