package musictask;

import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import app.task.AsyncTaskWrapper;
import music.SoarMusicCopier;

/** Copies the default music out of the assets. */
public class MusicLoader extends AsyncTaskWrapper<Void, Music> {

    @Override
    protected Music doInBackground(Void... params) {
        return new SoarMusicCopier().copySoarMusic();
    }
}
