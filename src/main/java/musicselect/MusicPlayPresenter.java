package musicselect;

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
    private float baseOffset;
    private boolean prepared;

    public MusicPlayPresenter(EditorView view) {
        this.view = view;
        player = new AudioPlayer();
        player.setPreparedListener(preparedListener);
        player.setProgressListener(progressListener);
        player.setCompletionListener(completionListener);

        baseOffset = ScreenUtils.dpToPx(47.0f);
    }

    public void onStart() {
        resetPlayback();
    }

    /**
     * Drops the source, and onStart or onRestart loads it again.
     */
    public void onStop() {
        player.reset();
        prepared = false;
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

    public void onSeek(float percent, boolean isUser) {
        if (!isUser) {
            return;
        }
        // Only user drags on a prepared player move the position.
        if (!prepared) {
            return;
        }

        new UserActionEvent().post();

        // pause() also seeks the player, so the seek further down must come after it to set the
        // final position.
        pause();

        int duration = player.getDuration();
        // Percent runs 0..100 over the track length, so 50 on a 60000 ms track gives pos 30000.
        int pos = (int) (percent * 0.01f * duration);
        // the last 3 seconds cannot be chosen as start position
        int last = duration - 3000;
        // Only a negative percent lands here, and the UI and start time are pinned to zero.
        if (pos < 0) {
            view.setScale(0);
            view.setRotation(0);
            view.setMusicVolume(baseOffset);
            view.setSpeed(baseOffset);
            view.showToast(TimeUtils.format(0));

            player.seekTo(0);

            EditState.getInstance().setMusicStartTime(0);

        } else if (pos > last) {
            // Clamp to the last allowed start and recompute percent from it: with 60000 ms, 98
            // would give 58800, so pos becomes 57000 and percent 95.
            percent = last * 1.0f / duration * 100.0f;
            view.setScale(percent);
            view.setRotation(percent);

            // Offset is baseOffset plus the percent share of view.getVolume(), so 50 with a volume
            // of 600 adds 300.
            float offset = percent * 0.01f * view.getVolume();
            offset = baseOffset + offset;
            view.setMusicVolume(offset);
            view.setSpeed(offset);
            view.showToast(TimeUtils.format(last));

            player.seekTo(last);

            EditState.getInstance().setMusicStartTime(last);

        } else {
            view.setRotation(percent);
            if (percent < 0) {
                percent = 0;
            }
            if (percent > 100) {
                percent = 100;
            }

            float offset = percent * 0.01f * view.getVolume();
            offset = baseOffset + offset;
            view.setMusicVolume(offset);
            view.setSpeed(offset);
            view.showToast(TimeUtils.format(pos));

            player.seekTo(pos);

            EditState.getInstance().setMusicStartTime(pos);

            new CacheErrorEvent().post();
        }

    }

    /**
     * Reloads the chosen music from scratch. prepared stays false until the prepared callback
     * fires, so play and seek are ignored meanwhile, and they stay ignored if setDataSource fails.
     */
    private void resetPlayback() {
        pause();

        Music music = EditState.getInstance().getMusic();
        // With no music chosen, only the pause above takes effect and the player keeps its old
        // source.
        if (music == null) {
            return;
        }

        EditState.getInstance().setMusicStartTime(0);

        player.reset();
        prepared = false;

        view.setSubtitle(music.getTitle());
        view.setFilterName(music.getName());
        view.setTextValue(music.getPath());
        view.setScale(0);
        view.setBackgroundColor(0);
        view.setRotation(0);
        view.setBorderColor(0);
        view.setMusicVolume(baseOffset);
        view.showToast(TimeUtils.format(0));
        view.setSpeed(baseOffset);
        view.showMessage(TimeUtils.format(0));

        try {
            player.setDataSource(music.getPath());
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    private void onConfirmClick() {
        pause();

        new BackgroundPage().post();
    }

    private void onMusicLayoutClick() {
        new UserActionEvent().post();

        pause();

        SelectMusicActivity.start(view.getActivity());
    }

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

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor registers them.
     */
    private PreparedListener preparedListener = new PreparedListener() {

        @Override
        public void onPrepared(MediaEvent event) {
            prepared = true;

            view.setTitle(TimeUtils.format(event.getDuration()));
        }
    };

    private ProgressListener progressListener = new ProgressListener() {

        @Override
        public void onProgress(MediaEvent event, int progress, int second) {
            view.showMessage(TimeUtils.format(second));

            // Uses the ratio of the two callback values scaled by view.getVolume(), the same
            // offset shape as in onSeek.
            float offset = second * 1.0f / progress * view.getVolume();
            offset = baseOffset + offset;
            view.setSpeed(offset);
        }
    };

    private CompletionListener completionListener = new CompletionListener() {

        @Override
        public void onCompletion(MediaEvent event) {
            pause();
        }
    };

    private void play() {
        if (!player.isPlaying()) {
            player.start();
        }

        view.setSelectedIndex(R.drawable.music_video_pause);
        view.setOutputWidth(0);
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }

        view.setSelectedIndex(R.drawable.music_video_play);

        // The view's speed value is read back as a percent and clamped to 0..100. It drives both
        // the offset and the seek target, so 25 on an 80000 ms track seeks to 20000.
        float speed = view.getSpeed();
        if (speed < 0) {
            speed = 0;
        }
        if (speed > 100) {
            speed = 100;
        }

        float offset = speed * 0.01f * view.getVolume();
        offset = baseOffset + offset;
        view.setSpeed(offset);

        // A player that isn't prepared yet has no duration to seek in.
        if (prepared) {
            int pos = (int) (speed * 0.01f * player.getDuration());
            player.seekTo(pos);
        }

        view.setOutputWidth(4);
    }

}
