// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.bean;

public class Blur {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    private int sampling;

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

}
