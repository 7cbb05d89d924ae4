package app.video;

import app.util.StorageUtils;

/**
 * The folder My Studio lists the music videos from: the one storage.VideoDir names them in.
 */
public class VideoDir {
    public static String getPath() {
        return StorageUtils.getMusicVideoMakerDirectory();
    }
}
