/*
 * Reads a JSON music list bundled in the app assets, parses it with Gson into Music objects, and
 * marks each entry as present on disk or not by checking for an mp3 at a path built from its name.
 * readJson joins the asset's lines into one string and reports any failure, returning whatever
 * text it read. loadMusics returns null when that text is empty, and otherwise returns the parsed
 * list.
 */
package music;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;
import com.valrerex.musicvideomaker.photomodule.music.bean.Musics;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import files.FileUtils;
import app.util.CrashReporter;

public class AssetMusicLoader {

    public List<Music> loadMusics() {
        String json = readJson();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            List<Music> musics = gson.fromJson(json, Musics.class).getMusics();
            if (musics != null && musics.size() > 0) {
                for (Music m : musics) {
                    // Spaces become underscores, so "Happy Day" gives "Happy_Day", which is used
                    // as the folder name, the file base name and both parts of the cover address.
                    String musicName = m.getName().replace(" ", "_");
                    // The positional arguments %1$s and %2$s both take the same sanitized name.
                    m.setCoverPath(String.format("https://media.example/musics/%1$s/%2$s.jpg", musicName, musicName));
                    String path = FileUtils.getFilePath(musicName, musicName + ".mp3");
                    File file = new File(path);
                    Log.i("myc", path + ":" + file.exists());
                    // status 2: already on disk, status 1: still to be downloaded
                    if (file.exists()) {
                        m.setPath(path);
                        m.setStatus(2);
                    } else {
                        m.setPath("");
                        m.setStatus(1);
                    }
                }
            }
            // The parsed list is returned whether or not it has entries.
            return musics;
        }
        return null;
    }

    private String readJson() {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = MusicVideoMakerApplication.getInstance().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("Musics/X.json")));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Line breaks are dropped, which JSON allows between tokens.
                    builder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (Throwable t) {
            // Any failure in opening or reading is reported, and the text read so far is still
            // returned.
            CrashReporter.reportException(t);
        }
        return builder.toString();
    }
}
