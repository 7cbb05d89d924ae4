/*
 * Lists a downloaded pack's images as absolute file paths. loadStickers wraps them as Stickers,
 * and CategoryModel uses imageFiles to pick a store pack's icon.
 */
package com.valrerex.musicvideomaker.photomodule.sticker.model;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stickers of a downloaded pack: the image files of its folder. */
public class StickerModel {

    public List<Sticker> loadStickers(StickerCategory category) {
        List<Sticker> stickers = new ArrayList<>();
        for (String path : imageFiles(new File(category.getLocalPath()))) {
            stickers.add(new Sticker(path));
        }
        return stickers;
    }

    static List<String> imageFiles(File dir) {
        List<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        // A missing or unreadable folder gives null here and an empty list back.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders and .zip files are skipped. For example, a pack holding a.png, b.png
                // and pack.zip yields two paths.
                if (file.isFile() && !file.getName().endsWith(".zip")) paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
