/*
 * Builds store folders under the pictures directory as Store/Backgrounds, Frames, Stickers or
 * Templates plus a folder name, and returns whatever ensureDirectory gives back for that path. The
 * file variants append a separator and the file name to that result, so every file-path lookup
 * also passes through ensureDirectory.
 */
package app.storage;

import java.io.File;

import app.util.StorageUtils;

public class StorePaths {

    public static String backgroundPath(String folderName) {
        // The subfolder part uses a literal forward slash, while the joins use File.separator. For
        // example, folder summer gives the pictures directory followed by
        // /Store/Backgrounds/summer.
        String dirPath = StorageUtils.getPicturesDirectory()
                + File.separator + "Store/Backgrounds/" + folderName;
        return StorageUtils.ensureDirectory(dirPath);
    }

    public static String backgroundFilePath(String folderName, String fileName) {
        return backgroundPath(folderName) + File.separator + fileName;
    }

    public static String framePath(String folderName) {
        String dirPath = StorageUtils.getPicturesDirectory()
                + File.separator + "Store/Frames/" + folderName;
        return StorageUtils.ensureDirectory(dirPath);
    }

    public static String frameFilePath(String folderName, String fileName) {
        return framePath(folderName) + File.separator + fileName;
    }

    public static String stickerPath(String folderName) {
        String dirPath = StorageUtils.getPicturesDirectory()
                + File.separator + "Store/Stickers/" + folderName;
        return StorageUtils.ensureDirectory(dirPath);
    }

    public static String stickerFilePath(String folderName, String fileName) {
        return stickerPath(folderName) + File.separator + fileName;
    }

    public static String templatePath(String folderName) {
        String dirPath = StorageUtils.getPicturesDirectory()
                + File.separator + "Store/Templates/" + folderName;
        return StorageUtils.ensureDirectory(dirPath);
    }

    public static String templateFilePath(String folderName, String fileName) {
        return templatePath(folderName) + File.separator + fileName;
    }

}
