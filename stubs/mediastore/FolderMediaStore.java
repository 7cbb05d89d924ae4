// Stand-in for the device's media store (authority "media"): serves the images and audio files found
// under one folder to MediaStore queries, leaving out the apps' private folders (Android/data,
// Android/obb) as a device does. MediaStore.createDeleteRequest gets a request whose confirmation
// (DeleteRequestActivity) deletes the named items. Tests register it with
// FolderMediaStore.serve(folder); Robolectric.setupContentProvider(FolderMediaStore.class, MediaStore.AUTHORITY);
package mediastore;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FolderMediaStore extends ContentProvider {

    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION, MediaStore.Audio.AudioColumns.ALBUM_ID};
    private static final Map<String, String> MIME = new HashMap<>();
    private static final Pattern CLAUSE = Pattern.compile("(\\w+)\\s*=\\s*\\?");
    private static final Pattern PRIVATE = Pattern.compile(".*/Android/(data|obb)");

    static {
        MIME.put("jpg", "image/jpeg");
        MIME.put("jpeg", "image/jpeg");
        MIME.put("png", "image/png");
        MIME.put("heic", "image/heic");
        MIME.put("webp", "image/webp");
        MIME.put("mp3", "audio/mpeg");
        MIME.put("m4a", "audio/mp4");
        MIME.put("wav", "audio/x-wav");
        MIME.put("ogg", "audio/ogg");
    }

    private static volatile File folder;

    /** The folder whose files (and sub-folders' files) the store holds. */
    public static void serve(File root) {
        folder = root;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only whether the path contains /audio/ is read, so video uris get images and an item uri
        // gets the whole collection unless the selection narrows it, where the media store filters
        // by the uri.
        String kind = uri.getPath() != null && uri.getPath().contains("/audio/") ? "audio/" : "image/";
        List<File> files = new ArrayList<>();
        collect(folder, kind, files);
        // Rows always come ordered by modification time, with only DESC read from the sort order;
        // the media store sorts by the columns named.
        final boolean desc = sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).contains("DESC");
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(a.lastModified(), b.lastModified());
                return desc ? -c : c;
            }
        });
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files) {
            Map<String, Object> row = row(file);
            if (matches(row, selection, selectionArgs)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    private static void collect(File dir, String kind, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && !PRIVATE.matcher(file.getPath()).matches()) {
                collect(file, kind, out);
            } else if (mime(file).startsWith(kind)) {
                out.add(file);
            }
        }
    }

    private static String mime(File file) {
        String name = file.getName();
        String mime = MIME.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        return mime == null ? "" : mime;
    }

    private static Map<String, Object> row(File file) {
        Map<String, Object> row = new HashMap<>();
        String name = file.getName();
        row.put(MediaStore.MediaColumns._ID, (long) (file.getAbsolutePath().hashCode() & 0x7fffffff));
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime(file));
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // DATE_ADDED repeats the modification time here, while the media store records when the
        // item was added.
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, (long) (file.getParent().hashCode() & 0x7fffffff));
        if (mime(file).startsWith("audio/")) {
            row.put(MediaStore.MediaColumns.DURATION, duration(file));
        }
        return row;
    }

    /** The file's duration in ms; where it can't be read, estimated from the size at 128 kbit/s. */
    private static long duration(File file) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            if (value != null) {
                return Long.parseLong(value);
            }
        } catch (RuntimeException | java.io.IOException ignored) {
            // not decodable here: fall back to the estimate
        }
        return file.length() / 16;
    }

    /** "a = ? OR b = ?": a row matches when any clause equals its argument. */
    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.isEmpty()) {
            return true;
        }
        // Text between the col = ? clauses is skipped, so AND acts as OR and clauses such as LIKE
        // match nothing; the media store runs the selection as SQL.
        Matcher m = CLAUSE.matcher(selection);
        for (int i = 0; m.find() && args != null && i < args.length; i++) {
            if (String.valueOf(row.get(m.group(1))).equals(args[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null comes back, where the media store adds a row and returns its
        // uri.
        return null;
    }

    /** Deletes the file of an item's uri (content://media/external/images/media/ID). */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns._ID + " = ?",
                new String[]{uri.getLastPathSegment()}, null)) {
            while (cursor.moveToNext()) {
                deleted += new File(cursor.getString(0)).delete() ? 1 : 0;
            }
        }
        return deleted;
    }

    /** MediaStore.createDeleteRequest: the request is a PendingIntent of the confirmation screen. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return null;
        }
        Intent confirm = new Intent(getContext(), DeleteRequestActivity.class);
        confirm.setClipData(extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, confirm,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing changes and 0 comes back, where the media store updates the matching rows.
        return 0;
    }
}
