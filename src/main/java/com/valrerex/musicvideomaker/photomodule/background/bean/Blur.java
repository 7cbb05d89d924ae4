/*
 * Holds a blur background's image path and sampling value as a serializable bean with no logic;
 * BackgroundFactory creates one with sampling 2 and no path when blur is the initial choice.
 */
package com.valrerex.musicvideomaker.photomodule.background.bean;

import java.io.Serializable;

public class Blur implements Serializable {
    private String path;
    private int sampling;

    public String getPath() {
        return path;
    }

    public int getSampling() {
        return sampling;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

}
