/*
 * Serializable bean for one solid-color choice: an id, the color value, a separate palette color
 * and a selected flag. It has no logic, and every field is read and written only through plain
 * getters and setters.
 */
package com.valrerex.musicvideomaker.photomodule.background.bean;

import java.io.Serializable;

public class Color implements Serializable {
    private int id;
    private int color;
    private int paletteColor;
    private boolean selected;

    public int getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public int getPaletteColor() {
        return paletteColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaletteColor(int paletteColor) {
        this.paletteColor = paletteColor;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
