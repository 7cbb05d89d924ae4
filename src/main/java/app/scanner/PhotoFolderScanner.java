/*
 * Scans CacheDir's path one level deep, turning each .jpg file with a nonzero length into a Photo
 * with its absolute path and modification time.
 */
package app.scanner;

import com.valrerex.musicvideomaker.mystudio.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage.CacheDir;
import app.util.CrashReporter;

public class PhotoFolderScanner {
    public List<Photo> listPhotosInFolder() {
        try {
            File dir = new File(CacheDir.getPath());
            if (dir.exists()) {
                File[] files = dir.listFiles();
                // listFiles gives null when the path is not a readable directory; that case, a
                // missing folder, or no entries at all return null, while entries with no match
                // return an empty list.
                if (files != null && files.length > 0) {
                    List<Photo> photos = new ArrayList<>();
                    Photo photo;
                    for (File file : files) {
                        if (file.length() > 0
                                && file.getName().endsWith(".jpg")) {
                            photo = new Photo();
                            photo.setLastModified(file.lastModified());
                            photo.setPath(file.getAbsolutePath());
                            photos.add(photo);
                        }
                    }
                    return photos;
                }
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        return null;
    }
}
