/*
 * Builds sticker paths as Stickers/<name> under the pictures directory, passing the folder through
 * ensureDirectory before a file name is added.
 */
package stickers;

import java.io.File;

import app.util.StorageUtils;

public class StickerPaths {
    public static String getStickerPath(String name) {
        return StorageUtils.ensureDirectory(StorageUtils.getPicturesDirectory() + File.separator + "Stickers/" + name);
    }

    public static String getStickerFilePath(String path, String filename) {
        return getStickerPath(path) + File.separator + filename;
    }
}
