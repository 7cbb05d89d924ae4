package com.valrerex.musicvideomaker.materiallibrary.bean;

/** A row of a store list. */
public interface StoreStickerAll {
}
