/*
 * Holds the StoreFrame list and returns that same list object, not a copy.
 */
package com.valrerex.musicvideomaker.materiallibrary.bean;

import java.util.List;

/** The catalogue asset's root. */
public class StoreFrames {
    private List<StoreFrame> frames;

    public List<StoreFrame> getFrames() {
        return frames;
    }
}
