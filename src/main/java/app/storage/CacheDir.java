package app.storage;

import app.util.StorageUtils;

/** Folder of the saved freestyle photos. */
public class CacheDir {
    public static String getPath() {
        return StorageUtils.ensureDirectory(StorageUtils.getPublicMusicVideoMakerDirectory() + "/PhotoFreestyle");
    }
}
