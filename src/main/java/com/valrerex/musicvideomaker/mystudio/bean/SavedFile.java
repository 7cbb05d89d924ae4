package com.valrerex.musicvideomaker.mystudio.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A file an editor saved: its path and when it was written.
 */
public abstract class SavedFile implements Serializable {

    private String path;
    private long lastModified;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTimestamp() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /** The day it was saved; the lists put one header above each day. */
    public String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(lastModified);
    }

    public String getTimeText() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lastModified);
    }
}
