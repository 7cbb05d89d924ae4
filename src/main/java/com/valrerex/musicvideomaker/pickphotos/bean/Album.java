package com.valrerex.musicvideomaker.pickphotos.bean;

/**
 * A folder of photos (or the "All" album): its name, newest photo as cover, and photo count.
 */
public class Album {

    private String name;
    private String cover;
    private int count;
    private boolean selected;

    public Album(String name, String cover, int count) {
        this.name = name;
        this.cover = cover;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
