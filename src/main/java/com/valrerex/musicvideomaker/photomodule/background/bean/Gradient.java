/*
 * Serializable bean for one gradient choice: id, start and end colors, a type code and a selected
 * flag. BackgroundFactory stores a gradient made by GradientFactory in EditState when gradient is
 * the initial background, and TextureListAdapter sets EditState's gradient to null when a texture
 * is picked.
 */
package com.valrerex.musicvideomaker.photomodule.background.bean;

import java.io.Serializable;

public class Gradient implements Serializable {
    private int id;
    private int startColor;
    private int endColor;
    private int type;
    private boolean selected;

    public int getEndColor() {
        return endColor;
    }

    public int getId() {
        return id;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setType(int type) {
        this.type = type;
    }

}
