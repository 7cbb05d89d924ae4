/*
 * Drives the local-music picker screen: it loads the on-device track list into the view, previews
 * a tapped track through one AudioPlayer, and commits a chosen track to the shared EditState. A
 * track can come from the loaded list through onMusicSelected, or from a system file picker that
 * openFileManager launches and whose answer arrives in onActivityResult under REQUEST_SELECT. Both
 * commit paths store the Music in EditState, post a CacheLoadEvent and finish the view.
 * selectedMusic is the state that previewMusic and onUseClicked share, and stopPreview releases
 * the player.
 */
package musicselect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cache.EditState;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;
import app.editor3.MusicPickerView;
import app.cache.event.CacheLoadEvent;
import files.ContentUriUtils;
import loader.LocalMusicLoadTask;
import mediaplayer.AudioPlayer;
import mediaplayer.CompletionListener;
import mediaplayer.MediaEvent;
import mediaplayer.PreparedListener;
import app.task.AsyncTaskWrapper;
import app.util.CrashReporter;

import java.io.File;
import java.util.List;

public class LocalMusicPresenter {
    /**
     * Request code that ties the picker Intent from openFileManager to its answer in
     * onActivityResult; results under any other code are ignored.
     */
    private static final int REQUEST_SELECT = 1001;

    private MusicPickerView view;
    private LocalMusicLoadTask musicLoader;
    /**
     * Last track passed to previewMusic, kept so it can be set back to idle when another is
     * previewed and so onUseClicked knows which track to stop.
     */
    private Music selectedMusic;
    private AudioPlayer player;

    /**
     * The musicListCallback field is initialized before this constructor body runs, so setListener
     * receives a non-null listener.
     */
    public LocalMusicPresenter(MusicPickerView view) {
        this.view = view;
        musicLoader = new LocalMusicLoadTask();
        musicLoader.setListener(musicListCallback);
        player = new AudioPlayer();
    }

    public void refresh() {
        loadMusicList();
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.file_manager_layout) {
            openFileManager();
        }
    }

    /**
     * Turns the picked Uri into a readable file path, accepts only names ending in mp3, and
     * commits the track; each failure shows a toast instead. view.finish() runs for any RESULT_OK
     * answer, success or not, while any other result code leaves the screen open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                Log.i("myc", "onActivityResult, uri: " + uri);

                if (uri != null) {
                    try {
                        String path = uri.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            // A raw Uri path may carry a prefix before the storage path; cutting
                            // at this keyword turns, for example, /x/raw:/storage/emulated/0/a.mp3
                            // into /storage/emulated/0/a.mp3.
                            String keyword = "/storage/emulated";
                            if (path.contains(keyword)) {
                                int pos = -1;
                                try {
                                    pos = path.indexOf(keyword);
                                    path = path.substring(pos);
                                } catch (Exception e) {
                                    CrashReporter.reportException(e);
                                }
                            }
                        }
                        // When the raw or trimmed path is not an existing file,
                        // ContentUriUtils.resolvePath is tried as a second way to get a path. A
                        // null path makes the File constructor throw, which lands in the outer
                        // catch and shows file_not_found.
                        File file = new File(path);
                        if (!file.exists()) {
                            path = ContentUriUtils.resolvePath(MusicVideoMakerApplication.getContext(), uri);
                        }
                        Log.i("myc", "onActivityResult, path: " + path);

                        if (!TextUtils.isEmpty(path)) {
                            file = new File(path);
                            Log.i("myc", "onActivityResult, file.exists(): " + file.exists());
                            if (file.exists()) {
                                String name = file.getName();
                                Log.i("myc", "onActivityResult, name: " + name);
                                // Only the trailing letters are checked, so song.mp3 passes and
                                // song.wav gets the only_support_mp3 toast.
                                if (!TextUtils.isEmpty(name) && name.endsWith("mp3")) {
                                    // Strips the extension for the display name, so song.mp3
                                    // becomes song. With no dot, lastIndexOf gives -1, substring
                                    // throws, and the full name is kept after the report.
                                    int pos = name.lastIndexOf(".");
                                    try {
                                        name = name.substring(0, pos);
                                    } catch (Exception e) {
                                        CrashReporter.reportException(e);
                                    }

                                    Music music = new Music();
                                    music.setName(name);
                                    music.setPath(path);

                                    // Same commit sequence as onMusicSelected: store the track in
                                    // EditState, then post CacheLoadEvent.
                                    EditState.getInstance().setMusic(music);
                                    new CacheLoadEvent().post();

                                } else {
                                    Toast.makeText(MusicVideoMakerApplication.getContext(),
                                            R.string.only_support_mp3, Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(MusicVideoMakerApplication.getContext(),
                                        R.string.file_not_found, Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(MusicVideoMakerApplication.getContext(),
                                    R.string.file_not_found, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        CrashReporter.reportException(e);

                        Toast.makeText(MusicVideoMakerApplication.getContext(),
                                R.string.file_not_found, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(MusicVideoMakerApplication.getContext(),
                            R.string.file_not_found, Toast.LENGTH_LONG).show();
                }

                view.finish();
            }
        }
    }

    public void stopPreview() {
        player.release();
    }

    /**
     * Commits a track picked from the list, resetting the preview player before storing the track
     * and finishing the view.
     */
    public void onMusicSelected(Music music) {
        if (music == null) {
            return;
        }

        player.reset();

        EditState.getInstance().setMusic(music);
        new CacheLoadEvent().post();

        view.finish();
    }

    /**
     * Returns the current preview to idle and resets the player; selectedMusic itself stays set.
     */
    public void onUseClicked() {
        resetMusicState(selectedMusic);
    }

    /**
     * Switches preview to music: the previous selection goes to state 1, the new one to state 2,
     * and the player is reset and pointed at the track's path. Playback starts only in the
     * prepared callback, and the completion callback returns the selected track to state 1.
     */
    public void previewMusic(Music music) {
        if (music == null) {
            return;
        }

        // preview states: 1 idle, 2 playing
        if (selectedMusic != null) {
            selectedMusic.setPreviewState(1);
        }

        music.setPreviewState(2);
        selectedMusic = music;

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
                    // Reads the field, not the music argument, so it acts on whatever track is
                    // selected when playback ends.
                    if (selectedMusic != null) {
                        selectedMusic.setPreviewState(1);
                        view.showLoading();
                    }
                }
            });

        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Puts music back to idle (state 1) and resets the player; a null argument does nothing, which
     * covers onUseClicked before any preview.
     */
    public void resetMusicState(Music music) {
        if (music == null) {
            return;
        }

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

    /**
     * Runs the task only when musicLoader reports it is finished, so a refresh during a running
     * load does not execute it again.
     */
    private void loadMusicList() {
        if (!musicLoader.isFinished()) {
            return;
        }

        musicLoader.execute();
    }

    /**
     * Asks the system for any audio content with ACTION_GET_CONTENT; the mp3 restriction is
     * applied later, in onActivityResult. If starting the picker throws, the error is reported and
     * nothing else happens.
     */
    private void openFileManager() {
        try {
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            view.startForResult(intent, REQUEST_SELECT);

        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

}
