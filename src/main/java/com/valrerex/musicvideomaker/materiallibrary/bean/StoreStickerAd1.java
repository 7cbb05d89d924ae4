package com.valrerex.musicvideomaker.materiallibrary.bean;

/** The ad row of a store list. */
public class StoreStickerAd1 implements StoreStickerAll {
}
