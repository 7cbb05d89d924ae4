// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.bean;

public class Background {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

}
