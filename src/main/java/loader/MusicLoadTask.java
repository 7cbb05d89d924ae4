/*
 * Background task that takes no parameters and returns AssetMusicLoader's music list, using a
 * fresh loader on every run.
 */
package loader;

import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import java.util.List;

import app.task.AsyncTaskWrapper;
import music.AssetMusicLoader;

/** The online music list of assets Musics/X.json. */
public class MusicLoadTask extends AsyncTaskWrapper<Void, List<Music>> {

    @Override
    protected List<Music> doInBackground(Void... params) {
        return new AssetMusicLoader().loadMusics();
    }
}
