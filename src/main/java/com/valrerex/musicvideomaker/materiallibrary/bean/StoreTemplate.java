/*
 * Carries one store template's catalogue fields along with its changeable store status: free flag,
 * expiry and download state. It can convert itself into the template list's Template. Two
 * instances are equal only when both have the same non-null id, so collections compare catalogue
 * entries by id alone.
 */
package com.valrerex.musicvideomaker.materiallibrary.bean;

import com.valrerex.musicvideomaker.phototemplate.bean.Template;

/**
 * A template of the store catalogue S/T/X.json; data holds its slots. state: 1 = not downloaded,
 * 2 = downloaded, 3 = downloading.
 */
public class StoreTemplate implements StoreTemplateAll {
    private String id;
    private String name;
    private int width;
    private int height;
    private String data;
    private String category;
    private String downloadUrl;
    private String iconUrl;
    private boolean free;
    private long expireTime;
    /**
     * Only this field, free and expireTime have setters; the other fields are read-only once
     * filled.
     */
    private int state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getData() {
        return data;
    }

    public String getCategory() {
        return category;
    }

    public String getDownloadUrl() {
        return downloadUrl;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The template list's entry for this store template (source 1). */
    public Template toTemplate() {
        // Copies only the layout fields and the download URL; the icon, free flag, expiry and
        // state are not carried over.
        Template template = new Template();
        template.setId(id);
        template.setName(name);
        template.setWidth(width);
        template.setHeight(height);
        template.setData(data);
        template.setCategory(category);
        template.setSource(1);
        template.setDownloadUrl(downloadUrl);
        return template;
    }

    @Override
    public boolean equals(Object o) {
        // An instance with a null id equals nothing, not even itself; hashCode returns 0 for that
        // case, which keeps the two consistent.
        return o instanceof StoreTemplate && id != null && id.equals(((StoreTemplate) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
