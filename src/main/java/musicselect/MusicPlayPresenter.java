/*
 * Plays the track stored in EditState inside the editor and lets the user choose where the music
 * starts. One AudioPlayer is shared with three listener fields: preparedListener sets prepared and
 * the end time, progressListener moves the play head, and completionListener pauses. The prepared
 * flag gates play, seeking and the seek inside pause, and it is cleared whenever the player is
 * reset. Each on-screen x position is baseOffset plus a percent share of the seek bar width, and
 * the chosen start is saved in milliseconds through EditState.setMusicStartTime.
 */
package musicselect;

import android.view.View;

import action.UserActionEvent;
import cache.EditState;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.music.SelectMusicActivity;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;
import app.editor3.EditorView;
import galbelia.BackgroundPage;
import app.cache.event.CacheErrorEvent;
import mediaplayer.AudioPlayer;
import mediaplayer.CompletionListener;
import mediaplayer.MediaEvent;
import mediaplayer.PreparedListener;
import mediaplayer.ProgressListener;
import time.TimeUtils;
import app.util.CrashReporter;
import app.util.ScreenUtils;

public class MusicPlayPresenter {

    private EditorView view;
    private AudioPlayer player;
    /**
     * Left edge for the play head and start mark: 47 dp converted to pixels, which each x position
     * adds to.
     */
    private float baseOffset;
    /**
     * True only between the prepared callback and the next reset in onStop or resetPlayback.
     */
    private boolean prepared;

    /**
     * The three listener fields are initialized before this constructor body runs, so the player
     * receives non-null listeners.
     */
    public MusicPlayPresenter(EditorView view) {
        this.view = view;
        player = new AudioPlayer();
        player.setPreparedListener(preparedListener);
        player.setProgressListener(progressListener);
        player.setCompletionListener(completionListener);

        baseOffset = ScreenUtils.dpToPx(47.0f);
    }

    /**
     * onStart and onRestart both reload the EditState track and reset the start position to 0.
     */
    public void onStart() {
        resetPlayback();
    }

    public void onStop() {
        player.reset();
        prepared = false;
    }

    public void release() {
        player.release();
    }

    public void onRestart() {
        resetPlayback();
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.music_layout) {
            onMusicLayoutClick();

        } else if (viewId == R.id.play_pause_view) {
            onPlayPauseClick();

        } else if (viewId == R.id.confirm_view) {
            onConfirmClick();
        }
    }

    /**
     * Only user drags on a prepared player move the start. The percent is turned into a track
     * position and one of three branches applies: below 0 pins it to the start, past the last 3 s
     * pins it to duration minus 3000, otherwise the position is used. For 50 on 60000 ms, pos is
     * 30000; for 98 it is 58800, above 57000, so it is pinned to 57000 and the percent redrawn as
     * 95.
     */
    public void onSeek(float percent, boolean isUser) {
        if (!isUser) {
            return;
        }
        if (!prepared) {
            return;
        }

        new UserActionEvent().post();

        pause();

        int duration = player.getDuration();
        int pos = (int) (percent * 0.01f * duration);
        // the last 3 seconds cannot be chosen as start position
        int last = duration - 3000;
        if (pos < 0) {
            view.setProgress(0);
            view.setSecondaryProgress(0);
            view.setStartMarkX(baseOffset);
            view.setPlayHeadX(baseOffset);
            view.setStartTime(TimeUtils.format(0));

            player.seekTo(0);

            EditState.getInstance().setMusicStartTime(0);

        } else if (pos > last) {
            percent = last * 1.0f / duration * 100.0f;
            view.setProgress(percent);
            view.setSecondaryProgress(percent);

            // Offset is baseOffset plus the percent share of view.getSeekBarWidth(), so 50 with a
            // width of 600 adds 300.
            float offset = percent * 0.01f * view.getSeekBarWidth();
            offset = baseOffset + offset;
            view.setStartMarkX(offset);
            view.setPlayHeadX(offset);
            view.setStartTime(TimeUtils.format(last));

            player.seekTo(last);

            EditState.getInstance().setMusicStartTime(last);

        } else {
            // The secondary progress receives the unclamped percent; only the x offsets use the
            // 0..100 clamp.
            view.setSecondaryProgress(percent);
            if (percent < 0) {
                percent = 0;
            }
            if (percent > 100) {
                percent = 100;
            }

            float offset = percent * 0.01f * view.getSeekBarWidth();
            offset = baseOffset + offset;
            view.setStartMarkX(offset);
            view.setPlayHeadX(offset);
            view.setStartTime(TimeUtils.format(pos));

            player.seekTo(pos);

            EditState.getInstance().setMusicStartTime(pos);

            // Posted only in this branch, not when the start is pinned to 0 or to the last 3 s.
            new CacheErrorEvent().post();
        }

    }

    /**
     * pause() runs before the reset, so with prepared still true its seek uses the old track's
     * duration. With no track in EditState the method stops there and the view keeps its old
     * values; otherwise the player is reset and given the new path, and prepared stays false until
     * the prepared callback.
     */
    private void resetPlayback() {
        pause();

        Music music = EditState.getInstance().getMusic();
        if (music == null) {
            return;
        }

        EditState.getInstance().setMusicStartTime(0);

        player.reset();
        prepared = false;

        view.setMusicTitle(music.getTitle());
        view.setMusicName(music.getName());
        view.setMusicPath(music.getPath());
        view.setProgress(0);
        view.setSeekBarColor(0);
        view.setSecondaryProgress(0);
        view.setPlayHeadColor(0);
        view.setStartMarkX(baseOffset);
        view.setStartTime(TimeUtils.format(0));
        view.setPlayHeadX(baseOffset);
        view.setCurrentTime(TimeUtils.format(0));

        try {
            player.setDataSource(music.getPath());
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Pauses first, so the player is no longer playing when BackgroundPage is posted.
     */
    private void onConfirmClick() {
        pause();

        new BackgroundPage().post();
    }

    private void onMusicLayoutClick() {
        new UserActionEvent().post();

        pause();

        SelectMusicActivity.start(view.getActivity());
    }

    /**
     * The UserActionEvent is posted even when the tap is then ignored because the player is not
     * prepared.
     */
    private void onPlayPauseClick() {
        new UserActionEvent().post();

        if (!prepared) {
            return;
        }

        if (player.isPlaying()) {
            pause();

        } else {
            play();
        }
    }

    private PreparedListener preparedListener = new PreparedListener() {

        @Override
        public void onPrepared(MediaEvent event) {
            prepared = true;

            view.setEndTime(TimeUtils.format(event.getDuration()));
        }
    };

    private ProgressListener progressListener = new ProgressListener() {

        @Override
        public void onProgress(MediaEvent event, int progress, int second) {
            view.setCurrentTime(TimeUtils.format(second));

            // Uses the ratio of the two callback values scaled by view.getSeekBarWidth(), the same
            // offset shape as in onSeek.
            float offset = second * 1.0f / progress * view.getSeekBarWidth();
            offset = baseOffset + offset;
            view.setPlayHeadX(offset);
        }
    };

    /**
     * Completion is handled as a pause, which moves the play head back to the start mark and seeks
     * there.
     */
    private CompletionListener completionListener = new CompletionListener() {

        @Override
        public void onCompletion(MediaEvent event) {
            pause();
        }
    };

    /**
     * Sets the pause icon and shows the play head even if the player was already playing.
     */
    private void play() {
        if (!player.isPlaying()) {
            player.start();
        }

        view.setPlayPauseIcon(R.drawable.music_video_pause);
        view.setPlayHeadVisibility(View.VISIBLE);
    }

    /**
     * Besides pausing, this moves the play head to the chosen start, seeks there when prepared and
     * hides the play head, so the next play begins at the start mark rather than where playback
     * stopped.
     */
    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }

        view.setPlayPauseIcon(R.drawable.music_video_play);

        // The chosen start is read back as a percent and clamped to 0..100. It drives both the
        // offset and the seek target, so 25 on an 80000 ms track seeks to 20000.
        float startPercent = view.getStartPercent();
        if (startPercent < 0) {
            startPercent = 0;
        }
        if (startPercent > 100) {
            startPercent = 100;
        }

        float offset = startPercent * 0.01f * view.getSeekBarWidth();
        offset = baseOffset + offset;
        view.setPlayHeadX(offset);

        // A player that isn't prepared yet has no duration to seek in.
        if (prepared) {
            int pos = (int) (startPercent * 0.01f * player.getDuration());
            player.seekTo(pos);
        }

        view.setPlayHeadVisibility(View.INVISIBLE);
    }

}
