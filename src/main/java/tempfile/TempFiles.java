package tempfile;

import java.io.File;

import app.util.StorageUtils;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

/** Folder of an editing session's working files (crops); cleared when the editor closes. */
public class TempFiles {
    public static String getDir() {
        return StorageUtils.ensureDirectory(new File(MusicVideoMakerApplication.getInstance().getCacheDir(), "edit").getAbsolutePath());
    }

    public static void clear() {
        File[] files = new File(getDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
