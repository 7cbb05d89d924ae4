/*
 * Joins the music directory, a folder name and a file name into one absolute path string.
 */
package files;

import java.io.File;

import app.util.StorageUtils;

/** Paths of downloaded music: music directory / folder / file. */
public class FileUtils {

    public static String getFilePath(String folder, String fileName) {
        return new File(new File(StorageUtils.getMusicDirectory(), folder), fileName).getAbsolutePath();
    }

    /**
     * Gives exactly the same path as getFilePath, with no download-specific handling.
     */
    public static String getDownloadPath(String folder, String fileName) {
        return getFilePath(folder, fileName);
    }
}
