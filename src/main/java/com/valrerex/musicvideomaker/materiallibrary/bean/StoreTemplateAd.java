package com.valrerex.musicvideomaker.materiallibrary.bean;

/** The ad row of a store list. */
public class StoreTemplateAd implements StoreTemplateAll {
}
