package storage;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

import java.io.File;

/** The app's private folder for cropped photos; emptied when the editor is left. */
public class AppPaths {
    private static File cropDirectory() {
        return new File(MusicVideoMakerApplication.getInstance().getCacheDir(), "crop");
    }

    public static String getCropDirectory() {
        File dir = cropDirectory();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void release() {
        File[] files = cropDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
