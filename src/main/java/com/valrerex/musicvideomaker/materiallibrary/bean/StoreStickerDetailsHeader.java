package com.valrerex.musicvideomaker.materiallibrary.bean;

/** The head of a details grid: the pack's name and cover. */
public class StoreStickerDetailsHeader implements StoreStickerDetails {
    private String name;
    private String coverUrl;

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
