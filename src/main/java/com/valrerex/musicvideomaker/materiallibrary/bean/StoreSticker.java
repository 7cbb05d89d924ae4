/*
 * A bean for one sticker pack. Its catalogue fields have getters only, while free, expireTime,
 * status and localPath also have setters, and identity rests on id alone.
 */
package com.valrerex.musicvideomaker.materiallibrary.bean;

import java.io.Serializable;

/**
 * A sticker pack of the store catalogue S/S/X.json; its id is also its folder. spanCount is the
 * column count of its details grid. status: 1 = not downloaded, 2 = downloaded, 3 = downloading.
 */
public class StoreSticker implements StoreStickerAll, Serializable {
    private String id;
    private String name;
    private String url;
    private String cover;
    private int spanCount;
    private boolean free;
    private long expireTime;
    private int status;
    private String localPath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public boolean equals(Object o) {
        // Packs count as equal when their ids match, so the same pack read twice with a different
        // status or localPath still counts as one.
        return o instanceof StoreSticker && id != null && id.equals(((StoreSticker) o).id);
    }

    @Override
    public int hashCode() {
        // This agrees with equals because the hash depends only on id.
        return id == null ? 0 : id.hashCode();
    }
}
