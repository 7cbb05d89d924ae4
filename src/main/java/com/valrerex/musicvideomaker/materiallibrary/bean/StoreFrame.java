package com.valrerex.musicvideomaker.materiallibrary.bean;

import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;

/**
 * A frame of the store catalogue S/F/X.json; its id is also its folder and its name.
 * status: 1 = not downloaded, 2 = downloaded, 3 = downloading.
 */
public class StoreFrame implements StoreFrameAll {
    private String id;
    private String name;
    private String url;
    private String iconUrl;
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

    public String getIconUrl() {
        return iconUrl;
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

    public void setPath(String path) {
        this.path = path;
    }

    /** The frame tool's entry for this frame: a store frame (from 1) named by name. */
    public Frame toFrame() {
        Frame frame = new Frame();
        // the frame list tells its rows apart by id
        frame.setId(hashCode());
        frame.setFrom(1);
        frame.setName(name);
        frame.setIcon(iconUrl);
        return frame;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StoreFrame && id != null && id.equals(((StoreFrame) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
