/*
 * Lists asset images by folder. loadEmojis wraps those of the emoji folder, and StickerListModel
 * reuses assetImages for asset sticker packs.
 */
package com.valrerex.musicvideomaker.photomodule.sticker.model;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Emoji;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CrashReporter;

/** The emojis: the images of assets/Stickers/Emoji/People, except the tab icon. */
public class EmojiModel {

    public List<Emoji> loadEmojis() {
        List<Emoji> emojis = new ArrayList<>();
        for (String path : assetImages("Stickers/Emoji/People")) {
            emojis.add(new Emoji(path));
        }
        return emojis;
    }

    static List<String> assetImages(String dir) {
        List<String> paths = new ArrayList<>();
        try {
            String[] names = MusicVideoMakerApplication.getInstance().getAssets().list(dir);
            // Names are sorted so the order is stable. The returned paths stay relative to the
            // asset root, as in Stickers/Emoji/People/a.png.
            Arrays.sort(names);
            for (String name : names) {
                // Only the exact name icon.png is skipped; every other entry is kept, whatever its
                // type.
                if (!name.equals("icon.png")) paths.add(dir + "/" + name);
            }
        } catch (IOException e) {
            // On failure, the paths gathered so far are returned.
            CrashReporter.reportException(e);
        }
        return paths;
    }
}
