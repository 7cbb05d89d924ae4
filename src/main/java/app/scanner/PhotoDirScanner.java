/*
 * Lists the non-empty .jpg files directly inside SavedPhotoDir's path as Photo objects that carry
 * the absolute path and last-modified time. It returns null when the folder is missing, empty or
 * unreadable, or when the scan throws, but returns an empty list when files exist and none match.
 */
package app.scanner;

import com.valrerex.musicvideomaker.mystudio.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import paths.SavedPhotoDir;
import app.util.CrashReporter;

public class PhotoDirScanner {
    public List<Photo> listPhotosInDir() {
        try {
            File dir = new File(SavedPhotoDir.getPath());
            if (dir.exists()) {
                File[] files = dir.listFiles();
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
