package com.valrerex.musicvideomaker.photomodule.sticker.model;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;

import java.util.ArrayList;
import java.util.List;

/** The stickers of an asset pack: the images of its asset folder, except the tab icon. */
public class StickerListModel {

    public List<Sticker> loadStickers(StickerCategory category) {
        List<Sticker> stickers = new ArrayList<>();
        for (String path : EmojiModel.assetImages(category.getLocalPath())) {
            stickers.add(new Sticker("file:///android_asset/" + path));
        }
        return stickers;
    }
}
