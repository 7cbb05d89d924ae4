package com.valrerex.musicvideomaker.materiallibrary.bean;

import com.valrerex.musicvideomaker.photomodule.background.bean.Background;

import java.io.Serializable;

/**
 * A background pack of the store catalogue S/B/X.json; its id is also its folder and its name.
 * status: 1 = not downloaded, 2 = downloaded, 3 = downloading.
 */
public class StoreBackground implements StoreBackgroundAll, Serializable {
    private String id;
    private String name;
    private String url;
    private String coverUrl;
    private boolean free;
    private long expireTime;
    private int status;
    private String path;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The background tool's entry for this pack: a texture pack (from 1) named by id, its cover as icon. */
    public Background toBackground() {
        Background background = new Background();
        // the background list tells its rows apart by id
        background.setId(hashCode());
        background.setFrom(1);
        background.setType(5);
        background.setPath(coverUrl);
        background.setName(id);
        return background;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StoreBackground && id != null && id.equals(((StoreBackground) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
