/*
 * Holds the list of StoreBackground packs; getBackgrounds returns that list object itself, or null
 * if it was never filled.
 */
package com.valrerex.musicvideomaker.materiallibrary.bean;

import java.util.List;

/** The catalogue asset's root. */
public class StoreBackgrounds {
    private List<StoreBackground> backgrounds;

    public List<StoreBackground> getBackgrounds() {
        return backgrounds;
    }
}
