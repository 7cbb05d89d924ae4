package com.valrerex.musicvideomaker.photomodule.sticker.bean;

import java.io.Serializable;

/** An emoji image in the assets; the path is relative to the asset root. */
public class Emoji implements Serializable {
    private final String path;

    public Emoji(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
