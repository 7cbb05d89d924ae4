/*
 * Collects the .jpg files in CollagePaths' collage folder as Photo entries with absolute path and
 * last-modified time, in whatever order listFiles returns them.
 */
package app.scanner;

import com.valrerex.musicvideomaker.mystudio.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.collage.CollagePaths;
import app.util.CrashReporter;

public class PhotoScanner {
    public List<Photo> listPhotos() {
        try {
            File dir = new File(CollagePaths.getCollageFolder());
            // Null means no folder, no entries, an unreadable folder or a caught exception;
            // callers must tell that apart from an empty list, which means files exist but none
            // qualify.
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
