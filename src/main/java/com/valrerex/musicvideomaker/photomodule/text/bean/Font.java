package com.valrerex.musicvideomaker.photomodule.text.bean;

/** A font in the assets; id Integer.MAX_VALUE is the default typeface (no path). */
public class Font {
    private final int id;
    private final String path;

    public Font(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
