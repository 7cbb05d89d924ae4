/*
 * Copies the bundled Soar mp3 and png from the assets into a Soar folder under the music storage
 * directory, replacing any earlier copies. It then builds a Music that points at the copied files,
 * saves its JSON form in AppPreferences, sets the music-storage flag, and returns it. Any
 * exception is reported and the method returns null. The finally block closes whatever streams the
 * variables still hold.
 */
package music;

import com.google.gson.Gson;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.StorageUtils;

public class SoarMusicCopier {
    public Music copySoarMusic() {
        InputStream is = null;
        OutputStream os = null;
        try {
            File folder = new File(StorageUtils.getMusicDirectory(), "Soar");
            if (!folder.exists()) {
                // Missing parent folders are created too, so the output streams below have a
                // folder to open files in.
                folder.mkdirs();
            }
            // One 1 KB buffer is shared by both copies.
            byte[] buffer = new byte[1024];
            int n;
            File soarFile = new File(folder, "Soar.mp3");
            if (soarFile.exists()) {
                soarFile.delete();
            }
            is = MusicVideoMakerApplication.getInstance().getAssets().open("Musics/Soar/Soar.mp3");
            os = new FileOutputStream(soarFile);
            // Each read fills up to 1024 bytes, and only the n bytes actually read are written.
            // The loop ends when read returns -1 at the end of the asset.
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            // Both streams are closed here before the same variables are reused for the image
            // copy.
            is.close();
            os.close();

            File soarImageFile = new File(folder, "Soar.png");
            if (soarImageFile.exists()) {
                soarImageFile.delete();
            }
            is = MusicVideoMakerApplication.getInstance().getAssets().open("Musics/Soar/Soar.png");
            os = new FileOutputStream(soarImageFile);
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            is.close();
            os.close();

            Music soar = new Music();
            // A new random id is made on each call, so repeated copies give different ids for the
            // same track.
            soar.setId(UUID.randomUUID().toString());
            soar.setCoverPath(soarImageFile.getAbsolutePath());
            soar.setName("Soar");
            soar.setPath(soarFile.getAbsolutePath());
            // The preference is written only after both files have been copied. An exception
            // during either copy skips it.
            AppPreferences.getInstance().setMusic(new Gson().toJson(soar));
            AppPreferences.getInstance().setMusicStorage(true);
            return soar;
        } catch (Exception e) {
            CrashReporter.reportException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    CrashReporter.reportException(e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    CrashReporter.reportException(e);
                }
            }
        }
        return null;
    }
}
