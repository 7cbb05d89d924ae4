/*
 * Wraps the catalogue's sticker list; the getter returns the field as it stands.
 */
package com.valrerex.musicvideomaker.materiallibrary.bean;

import java.util.List;

/** The catalogue asset's root. */
public class StoreStickers {
    private List<StoreSticker> stickers;

    public List<StoreSticker> getStickers() {
        return stickers;
    }
}
