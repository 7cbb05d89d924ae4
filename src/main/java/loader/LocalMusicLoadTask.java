/*
 * Background task that returns whatever LocalMusicLoader.loadLocalMusics produces, creating a new
 * loader on each run.
 */
package loader;

import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import java.util.List;

import app.task.AsyncTaskWrapper;
import music.LocalMusicLoader;

/** The mp3 files of the media store. */
public class LocalMusicLoadTask extends AsyncTaskWrapper<Void, List<Music>> {

    @Override
    protected List<Music> doInBackground(Void... params) {
        return new LocalMusicLoader().loadLocalMusics();
    }
}
