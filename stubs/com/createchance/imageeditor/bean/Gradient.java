// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.bean;

public class Gradient {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private int startColor;

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    private int endColor;

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

}
