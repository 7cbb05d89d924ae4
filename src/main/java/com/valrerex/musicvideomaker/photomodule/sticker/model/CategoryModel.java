/*
 * Builds the list of sticker tabs in two passes. The first pass takes the categories declared in
 * the bundled JSON and rebuilds each with its ready state, local path and a shared cell width. The
 * second adds one type 1 category per store pack folder found on disk. isDownloaded judges whether
 * a remote or store pack is ready, and StickerModel.imageFiles supplies a store pack's icon. A
 * failure to read the JSON is reported to CrashReporter instead of being thrown.
 */
package com.valrerex.musicvideomaker.photomodule.sticker.model;

import com.google.gson.Gson;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage.StorePaths;
import app.util.CrashReporter;
import app.util.ScreenUtils;
import stickers.StickerPaths;

/**
 * The sticker tabs: the categories of assets/Stickers/categories.json (asset packs, and remote packs
 * that are ready once downloaded), then the store packs downloaded into Store/Stickers (type 1).
 */
public class CategoryModel {

    public List<StickerCategory> loadCategories() {
        List<StickerCategory> categories = new ArrayList<>();
        int itemWidth = ScreenUtils.dpToPx(64);
        try (Reader reader = new InputStreamReader(MusicVideoMakerApplication.getInstance().getAssets().open("Stickers/categories.json"))) {
            for (StickerCategory c : new Gson().fromJson(reader, StickerCategory[].class)) {
                // Remote packs live in a file-system folder. Asset packs are addressed relative to
                // the asset root, so id abc gives Stickers/abc.
                String path = c.isRemote() ? StickerPaths.getStickerPath(c.getId()) : "Stickers/" + c.getId();
                // Asset packs count as ready without any check. A remote pack is ready only when
                // its folder passes isDownloaded.
                boolean ready = !c.isRemote() || isDownloaded(new File(path));
                // A fresh object replaces the parsed one, so the JSON's status, localPath and
                // itemWidth are not kept.
                categories.add(new StickerCategory(c.getId(), c.getType(), ready ? 2 : 1, c.isRemote(), c.getUrl(),
                        ready ? path : "", c.getIcon(), c.getSpanCount(), itemWidth));
            }
        } catch (Exception e) {
            // A read or parse failure keeps any categories added so far, and the store-pack scan
            // below still runs.
            CrashReporter.reportException(e);
        }
        // listFiles gives null when the folder is missing, which the check below treats as no
        // store packs.
        File[] packs = new File(StorePaths.stickerPath("")).listFiles();
        if (packs != null) {
            // Sorts by path, so store tabs appear in name order after the JSON ones.
            Arrays.sort(packs);
            for (File pack : packs) {
                if (isDownloaded(pack)) {
                    List<String> files = StickerModel.imageFiles(pack);
                    // The folder name becomes the id. The first image file, or null for a pack
                    // with no image files, becomes the icon.
                    categories.add(new StickerCategory(pack.getName(), 1, 2, true, null, pack.getAbsolutePath(),
                            files.isEmpty() ? null : files.get(0), 4, itemWidth));
                }
            }
        }
        return categories;
    }

    /** A pack counts as downloaded when its folder holds more than 5 entries. */
    static boolean isDownloaded(File dir) {
        String[] names = dir.list();
        // Files and subfolders all count. For example, 5 entries is not downloaded and 6 is; a
        // missing folder gives null and so false.
        return names != null && names.length > 5;
    }
}
