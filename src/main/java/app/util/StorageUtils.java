/*
 * Resolves and creates the folders the app writes media to, and builds timestamped photo paths.
 * App-specific music and picture folders come from external files storage, with a fallback to the
 * internal files folder. The movie and picture folders are the shared public ones, with subfolders
 * named by string resources. Every folder getter passes its path through ensureDirectory, which
 * creates missing folders and returns the path unchanged.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StorageUtils {

    public static String getMusicDirectory() {
        File musicDirFile = MusicVideoMakerApplication.getInstance().getExternalFilesDir(
                Environment.DIRECTORY_MUSIC);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is then used with the same subfolder name.
        if (musicDirFile == null) {
            musicDirFile = new File(MusicVideoMakerApplication.getInstance().getFilesDir(),
                    Environment.DIRECTORY_MUSIC);
        }
        String musicDir = ensureDirectory(musicDirFile.getAbsolutePath());
        return musicDir;
    }

    public static String getPicturesDirectory() {
        File picturesDirFile = MusicVideoMakerApplication.getInstance().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        if (picturesDirFile == null) {
            picturesDirFile = new File(MusicVideoMakerApplication.getInstance().getFilesDir(),
                    Environment.DIRECTORY_PICTURES);
        }
        String picturesDir = ensureDirectory(picturesDirFile.getAbsolutePath());
        return picturesDir;
    }

    // 获取公共视频文件夹路径
    public static String getMoviesDirectory() {
        // Uses the shared public Movies folder rather than an app-specific one.
        String moviesDir = ensureDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                        .getAbsolutePath());
        return moviesDir;
    }

    // 1. 获取公开的照片和视频媒体文件夹
    public static String getMusicVideoMakerDirectory() {
        // The app folder is named by the music_video_maker string and sits under public Movies;
        // getMoviesDirectory creates the parent first.
        String musicVideoMakerDir = getMoviesDirectory() + "/"
                + MusicVideoMakerApplication.getInstance().getString(R.string.music_video_maker);
        musicVideoMakerDir = ensureDirectory(musicVideoMakerDir);
        return musicVideoMakerDir;
    }

    public static String getPublicMusicVideoMakerDirectory() {
        // Uses the same folder name as getMusicVideoMakerDirectory, but under public Pictures
        // instead of Movies.
        String publicMusicVideoMakerDir = getPublicPicturesDirectory() + "/"
                + MusicVideoMakerApplication.getInstance().getString(R.string.music_video_maker);
        publicMusicVideoMakerDir = ensureDirectory(publicMusicVideoMakerDir);
        return publicMusicVideoMakerDir;
    }

    public static String getPublicPicturesDirectory() {
        String picturesDir = ensureDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath());
        return picturesDir;
    }

    // 2. 获取拍照文件夹
    public static String getTakePhotoDirectory() {
        // Builds three levels: public Pictures, the app folder and the take_photo folder, and each
        // level's getter creates it on the way.
        String takePhotoDir = getPublicMusicVideoMakerDirectory() + "/"
                + MusicVideoMakerApplication.getInstance().getString(R.string.take_photo);
        takePhotoDir = ensureDirectory(takePhotoDir);
        return takePhotoDir;
    }

    public static String createPhotoFilePath() {
        // The timestamp has millisecond precision, so paths differ only between calls made in
        // different milliseconds; it uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
        String timestamp = sdf.format(new Date());
        String imagePath = getTakePhotoDirectory() + "/" + timestamp + ".jpg";
        return imagePath;
    }

    /**
     * Creates the folder and any missing parents, leaves an existing folder as it is, and returns
     * the input path either way.
     */
    public static String ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    public static void scanMediaFile(File file) {
        // A null file is ignored without broadcasting.
        if (file == null) {
            return;
        }
        // Asks the media scanner to index the file through its file URI, so the file appears in
        // media listings.
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(file));
        MusicVideoMakerApplication.getInstance().sendBroadcast(scanFileIntent);
    }

}
