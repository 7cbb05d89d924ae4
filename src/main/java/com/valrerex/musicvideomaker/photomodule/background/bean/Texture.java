/*
 * Serializable bean for one texture tile: id, display name, path, source code and selected flag.
 * TextureListAdapter reads from to choose the image location (1 uses path as-is, any other value
 * treats it as an asset path) and compares ids to detect a repeated pick.
 */
package com.valrerex.musicvideomaker.photomodule.background.bean;

import java.io.Serializable;

public class Texture implements Serializable {
    private int id;
    private String name;
    private String path;
    private int from;
    private boolean selected;

    public int getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
