/*
 * Describes a sticker tab. CategoryModel builds these from JSON through Gson, then rebuilds each
 * one with status, localPath and itemWidth worked out on the device. The sticker adapters and
 * models read them back, and only status and localPath can change afterwards.
 */
package com.valrerex.musicvideomaker.photomodule.sticker.bean;

import java.io.Serializable;

/**
 * A sticker tab. Type 1 is a store pack. Status 1 = not on the device, 2 = ready at localPath
 * (an asset folder, or a folder of files when remote).
 */
public class StickerCategory implements Serializable {
    private String id;
    private int type;
    private int status;
    private boolean remote;
    private String url;
    /**
     * An empty string, not null, when the pack is not ready. StickerListModel reads it as an asset
     * folder and StickerModel as a file folder.
     */
    private String localPath;
    private String icon;
    /**
     * Store packs found on disk get 4.
     */
    private int spanCount;
    /**
     * In pixels. CategoryModel replaces the JSON value with one width shared by all categories.
     */
    private int itemWidth;

    public StickerCategory(String id, int type, int status, boolean remote, String url, String localPath,
                           String icon, int spanCount, int itemWidth) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.remote = remote;
        this.url = url;
        this.localPath = localPath;
        this.icon = icon;
        this.spanCount = spanCount;
        this.itemWidth = itemWidth;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRemote() {
        return remote;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getIcon() {
        return icon;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getItemWidth() {
        return itemWidth;
    }
}
