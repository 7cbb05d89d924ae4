package com.valrerex.musicvideomaker.photomodule.sticker.bean;

/** One sticker image of a category; the path is a Glide-loadable uri. */
public class Sticker {
    private final String path;

    public Sticker(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
