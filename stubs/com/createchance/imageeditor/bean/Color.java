// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.bean;

public class Color {
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    private int paletteColor;

    public void setPaletteColor(int paletteColor) {
        this.paletteColor = paletteColor;
    }

}
