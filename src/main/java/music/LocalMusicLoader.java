/*
 * Queries the device MediaStore for external audio whose MIME type is the one registered for mp3,
 * newest added first. Each row whose file exists, is readable, is a non-hidden, non-empty regular
 * file and lasts at least 3 seconds becomes a Music with its id, title, album-art content URI and
 * file path. The method returns null when there is no cursor, the result has no rows, or an
 * exception escapes. Otherwise it returns a list that may be empty, and the finally block closes
 * the cursor on every path.
 */
package music;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.CrashReporter;

public class LocalMusicLoader {

    public List<Music> loadLocalMusics() {
        Cursor c = null;
        try {
            ContentResolver contentResolver = MusicVideoMakerApplication.getInstance().getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA};
            String selection = MediaStore.Audio.Media.MIME_TYPE + " = ?";
            // MimeTypeMap turns the extension "mp3" into its registered MIME type, and only rows
            // with exactly that type match the selection.
            String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3")};
            String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
            c = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
            // moveToFirst is false for an empty result, so no rows and no cursor both give null
            // rather than an empty list.
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            List<Music> musics = new ArrayList<>();
            do {
                String musicPath = "";
                try {
                    // If the data column cannot be read, the failure is reported and the path
                    // stays empty, so this row is skipped and the loop goes on.
                    musicPath = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
                if (!TextUtils.isEmpty(musicPath)) {
                    File musicFile = new File(musicPath);
                    if (musicFile.exists() && musicFile.canRead()
                            && !musicFile.isDirectory()
                            && !musicFile.isHidden()
                            && musicFile.length() > 0) {
                        // Filter out the audio file less than 3s
                        long duration = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        // The threshold is 3000 ms, so a 2999 ms clip is skipped and a 3000 ms
                        // clip is kept. Inside a do-while, continue jumps to moveToNext, so later
                        // rows are still read.
                        if (duration < 1000 * 3) {
                            continue;
                        }
                        Music music = new Music();
                        music.setId(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                        Long albumId = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
                        Uri imageUri = ContentUris.withAppendedId(albumArtUri, albumId);
                        music.setCoverPath(imageUri.toString());
                        String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        music.setName(title);
                        music.setPath(musicPath);
                        musics.add(music);
                    }
                }
            } while (c.moveToNext());
            return musics;
        } catch (Exception e) {
            CrashReporter.reportException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }
}
