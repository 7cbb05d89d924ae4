/*
 * Drives the online-music list: it loads the available tracks, downloads one track at a time to a
 * local file, previews tracks through one AudioPlayer, and commits a chosen track to EditState.
 * downloadingMusic and downloadTask together hold the single in-flight download, and clearDownload
 * cancels it and rolls the track's download state back. onMusicSelected, onCancel, previewMusic
 * and resetMusicState call clearDownload first, so those actions replace any running download.
 * FileDownloadTask reports through downloadCallback into onDownloadSuccess or onDownloadFailed,
 * and both clear the in-flight fields.
 */
package musicselect;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cache.EditState;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;
import app.editor3.MusicListView;
import app.photoloader.FileDownloadTask;
import app.cache.event.CacheLoadEvent;
import files.FileUtils;
import loader.MusicLoadTask;
import mediaplayer.AudioPlayer;
import mediaplayer.CompletionListener;
import mediaplayer.MediaEvent;
import mediaplayer.PreparedListener;
import app.task.AsyncTaskWrapper;
import app.util.CrashReporter;
import app.util.NetworkUtils;

import java.util.List;

public class MusicDownloadPresenter {

    private MusicListView view;
    private MusicLoadTask musicLoader;
    private FileDownloadTask downloadTask;
    /**
     * Track being downloaded, or null; set only in onDownloadClick and cleared on success, on
     * failure or by clearDownload.
     */
    private Music downloadingMusic;
    /**
     * Track most recently previewed, used to return it to idle; it is not cleared when its preview
     * ends.
     */
    private Music currentMusic;
    private AudioPlayer player;

    public MusicDownloadPresenter(MusicListView view) {
        this.view = view;
        musicLoader = new MusicLoadTask();
        musicLoader.setListener(musicListCallback);
        player = new AudioPlayer();
    }

    public void onReload() {
        loadMusicList();
    }

    public void release() {
        clearDownload();
        player.release();
    }

    /**
     * A second tap on the track that is already downloading is ignored. Otherwise any preview is
     * stopped, a different in-flight download is cleared, and a track not yet in state 2 becomes
     * the new download in state 3. A track already in state 2 starts no download and only reaches
     * view.showLoading().
     */
    public void onDownloadClick(Music music) {
        Log.i("myc", "onDownloadClicked.");

        if (music == null) {
            return;
        }
        if (downloadingMusic != null && downloadingMusic.equals(music)) {
            return;
        }
        resetMusicState(currentMusic);
        player.reset();

        if (downloadingMusic != null) {
            if (!downloadingMusic.equals(music)) {
                clearDownload();

            } else {
                return;
            }
        }

        // download states: 1 not downloaded, 2 downloaded, 3 downloading
        if (music.getDownloadState() != 2) {
            downloadingMusic = music;
            downloadingMusic.setDownloadState(3);

            startDownload();
        }

        view.showLoading();
    }

    /**
     * Clears any pending download and resets the player, then commits the track to EditState,
     * posts CacheLoadEvent and finishes the view.
     */
    public void onMusicSelected(Music music) {
        if (music == null) {
            return;
        }

        clearDownload();
        player.reset();

        EditState.getInstance().setMusic(music);
        new CacheLoadEvent().post();

        view.finish();
    }

    public void onCancel() {
        clearDownload();
        resetMusicState(currentMusic);
        player.reset();
    }

    /**
     * Starting a preview abandons any download in progress. The previous preview goes to idle (1),
     * the new one to playing (2), and playback starts from the prepared callback.
     */
    public void previewMusic(Music music) {
        if (music == null) {
            return;
        }

        clearDownload();

        // preview states: 1 idle, 2 playing
        if (currentMusic != null) {
            currentMusic.setPreviewState(1);
        }

        music.setPreviewState(2);
        currentMusic = music;

        view.showLoading();


        try {
            player.reset();
            player.setDataSource(music.getPath());
            player.setPreparedListener(new PreparedListener() {

                @Override
                public void onPrepared(MediaEvent event) {
                    player.start();
                }
            });
            player.setCompletionListener(new CompletionListener() {

                @Override
                public void onCompletion(MediaEvent event) {
                    if (currentMusic != null) {
                        currentMusic.setPreviewState(1);
                        view.showLoading();
                    }
                }
            });

        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Besides returning music to idle and resetting the player, this also abandons any in-flight
     * download, whichever track it belongs to.
     */
    public void resetMusicState(Music music) {
        if (music == null) {
            return;
        }

        clearDownload();

        music.setPreviewState(1);
        view.showLoading();
        player.reset();
    }

    private AsyncTaskWrapper.Listener<List<Music>> musicListCallback = new AsyncTaskWrapper.Listener<List<Music>>() {

        @Override
        public void onResult(List<Music> result) {
            view.showMusicList(result);
        }
    };

    private FileDownloadTask.DownloadCallback downloadCallback = new FileDownloadTask.DownloadCallback() {
        
        @Override
        public void onSuccess(String path) {
            onDownloadSuccess(path);
        }
        
        @Override
        public void onFailure() {
            onDownloadFailed();
        }
    };

    /**
     * Stops and drops the task only; the track's download state is left to clearDownload or to the
     * callbacks.
     */
    private void cancelDownload() {
        Log.i("myc", "cancelDownload.");

        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * Cancels the task and rolls an unfinished track back to state 1, while a track already in
     * state 2 keeps it; for example a track in state 3 returns to 1 and downloadingMusic becomes
     * null.
     */
    private void clearDownload() {
        Log.i("myc", "clearDownload.");

        cancelDownload();

        if (downloadingMusic != null) {
            if (downloadingMusic.getDownloadState() != 2) {
                downloadingMusic.setDownloadState(1);
            }

            downloadingMusic = null;
        }
    }

    private void loadMusicList() {
        if (!musicLoader.isFinished()) {
            return;
        }

        musicLoader.execute();
    }

    /**
     * Runs from the task callback and also directly from the checks in startDownload. A track not
     * yet downloaded loses its path and returns to state 1; the toast reports a network error when
     * no network is available and a download failure otherwise.
     */
    private void onDownloadFailed() {
        Log.i("myc", "onDownloadFailed.");

        downloadTask = null;

        if (downloadingMusic != null) {
            if (downloadingMusic.getDownloadState() != 2) {
                downloadingMusic.setPath("");
                downloadingMusic.setDownloadState(1);
            }

            downloadingMusic = null;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(),
                    R.string.network_error, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(MusicVideoMakerApplication.getContext(),
                    R.string.download_failed, Toast.LENGTH_SHORT).show();
        }

        view.showLoading();
    }

    /**
     * Stores the file path on the track and marks it state 2, so a later download click starts no
     * new download for it. When downloadingMusic is already null, only view.showLoading() runs.
     */
    private void onDownloadSuccess(String path) {
        Log.i("myc", "onStoreFrameDownloadSuccess, path: " + path);

        downloadTask = null;

        if (downloadingMusic != null) {
            downloadingMusic.setPath(path);
            downloadingMusic.setDownloadState(2);
            downloadingMusic = null;
        }

        view.showLoading();
    }

    /**
     * Checks the network, the in-flight track and its URL in that order, and each failed check
     * goes to onDownloadFailed. The previous task is cancelled before the new one replaces it, so
     * only one FileDownloadTask is held.
     */
    private void startDownload() {
        Log.i("myc", "startDownload.");

        if (!NetworkUtils.isNetworkAvailable()) {
            onDownloadFailed();
            return;
        }

        if (downloadingMusic == null) {
            onDownloadFailed();
            return;
        }

        cancelDownload();

        String url = downloadingMusic.getUrl();
        if (TextUtils.isEmpty(url)) {
            onDownloadFailed();
            return;
        }

        // Spaces become underscores in both arguments to FileUtils.getDownloadPath, so My Song
        // gives My_Song and My_Song.mp3.
        String name = downloadingMusic.getName();
        name = name.replace(" ", "_");
        String filename = name + ".mp3";
        String path = FileUtils.getDownloadPath(name, filename);

        Log.i("myc", "url: " + url);
        Log.i("myc", "path: " + path);

        downloadTask = new FileDownloadTask(url, path, downloadCallback);
        downloadTask.start();
    }

}
