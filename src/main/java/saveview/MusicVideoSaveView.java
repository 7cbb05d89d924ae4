package saveview;

import android.app.Activity;

/** The music video save screen as its presenter (videoplayer.VideoPlayerPresenter) drives it. */
public interface MusicVideoSaveView {
    Activity getHostActivity();

    void setPlayProgress(int progress);

    void setPlayButtonVisibility(int visibility);

    void onVideoRestored();

    void finish();
}
