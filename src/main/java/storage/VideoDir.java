package storage;

import java.io.File;

import app.util.StorageUtils;

public class VideoDir {

    /** A new .mp4 path in the app's folder, named by the time. */
    public static String getPath() {
        return new File(StorageUtils.getMusicVideoMakerDirectory(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
