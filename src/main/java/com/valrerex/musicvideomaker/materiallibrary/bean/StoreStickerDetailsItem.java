package com.valrerex.musicvideomaker.materiallibrary.bean;

/** One unzipped image of a pack. */
public class StoreStickerDetailsItem implements StoreStickerDetails {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageUrl() {
        return path;
    }
}
