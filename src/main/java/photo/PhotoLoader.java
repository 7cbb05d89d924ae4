/*
 * Queries MediaStore images limited to four MIME type strings, most recently modified first. It
 * keeps rows whose file exists, is non-empty, is not a directory, and whose parent is an existing
 * directory. Each kept row becomes a Photo built from its id, the parent folder's simple name, its
 * MIME type and its path. Null is returned when there is no cursor, no rows, or any Throwable is
 * caught, and the cursor is closed in finally.
 */
package photo;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.CrashReporter;

public class PhotoLoader {
    public List<Photo> loadPhotos() {
        Cursor c = null;
        try {
            c = MusicVideoMakerApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + " = ? OR " +
                            MediaStore.Images.Media.MIME_TYPE + " = ? OR " +
                            MediaStore.Images.Media.MIME_TYPE + " = ? OR " +
                            MediaStore.Images.Media.MIME_TYPE + " = ?",
                    new String[]{"image/jpeg", "image/jpg", "image/png", "image/heic"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // An empty result gives null, not an empty list.
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            List<Photo> photos = new ArrayList<>();
            do {
                String folderPath = null;
                String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                if (!TextUtils.isEmpty(path)) {
                    File photoFile = new File(path);
                    if (photoFile.exists() && !photoFile.isDirectory() && photoFile.length() > 0) {
                        File folderFile = photoFile.getParentFile();
                        if (folderFile.exists() && folderFile.isDirectory()) {
                            // Only the folder's own name is kept, so /sdcard/DCIM/Camera/a.jpg
                            // gives "Camera".
                            folderPath = folderFile.getName();
                        }
                    }
                }
                // A row that fails any file check leaves folderPath null. Continue then moves on
                // to moveToNext, so that row is skipped.
                if (folderPath == null) {
                    continue;
                }
                int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                String type = c.getString(c.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                Photo photo = new Photo(id, folderPath, type, path);
                photos.add(photo);
            } while (c.moveToNext());
            return photos;
        } catch (Throwable t) {
            CrashReporter.reportException(t);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }
}
