/*
 * Lists the .mp4 files in VideoDir's path as Video objects with absolute path and last-modified
 * time; zero-length files and the contents of subfolders are left out.
 */
package app.scanner;

import com.valrerex.musicvideomaker.mystudio.bean.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.CrashReporter;
import app.video.VideoDir;

public class VideoScanner {

    public List<Video> listVideos() {
        try {
            File dir = new File(VideoDir.getPath());
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    List<Video> videos = new ArrayList<>();
                    Video video;
                    for (File file : files) {
                        if (file.length() > 0
                                && file.getName().endsWith(".mp4")) {
                            video = new Video();
                            video.setLastModified(file.lastModified());
                            video.setPath(file.getAbsolutePath());
                            videos.add(video);
                        }
                    }
                    return videos;
                }
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        // Null covers a missing or empty folder, a null listFiles result and any caught exception.
        return null;
    }
}
