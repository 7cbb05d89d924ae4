package paths;

import java.io.File;

import app.util.StorageUtils;

/** Folder of the saved template photos, and the app's own folder of template overlays. */
public class SavedPhotoDir {
    public static String getPath() {
        return StorageUtils.ensureDirectory(StorageUtils.getPublicMusicVideoMakerDirectory() + "/PhotoTemplate");
    }

    public static String getTemplateFile(String id, String name) {
        return StorageUtils.ensureDirectory(StorageUtils.getPicturesDirectory() + "/Templates/" + id) + File.separator + name;
    }
}
