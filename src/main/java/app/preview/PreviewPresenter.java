/*
 * Drives a photo-slideshow preview. A 0-to-1 ValueAnimator spanning the engine's total duration
 * moves the time label, the photo strip offset, the engine's seek position and sticker visibility
 * together. An AudioPlayer is kept in step by seeking to the music start time plus the preview
 * position, wrapped by the track length. Editing entry points pause playback, rebuild or
 * reconfigure clips in the IEManager singleton and ask it to load; the load-finish callbacks then
 * recreate the animator and, after a full load, start playback. EditState's fitPhotos flag is set
 * while a load runs and cleared when it finishes, and many entry points return early while it is
 * set. On export, stickers become StickerOperators added to every clip before saveAsVideo runs.
 */
package app.preview;

import mediaplayer.AudioPlayer;
import mediaplayer.CompletionListener;
import mediaplayer.MediaEvent;
import mediaplayer.PreparedListener;
import mediaplayer.ProgressListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.createchance.imageeditor.IEClip;
import com.createchance.imageeditor.IEManager;
import com.createchance.imageeditor.SaveListener;
import com.createchance.imageeditor.bean.Background;
import com.createchance.imageeditor.bean.Blur;
import com.createchance.imageeditor.bean.Color;
import com.createchance.imageeditor.bean.Filter;
import com.createchance.imageeditor.bean.Gradient;
import com.createchance.imageeditor.bean.Texture;
import com.createchance.imageeditor.event.LoadImageByPositionFinishEvent;
import com.createchance.imageeditor.event.LoadImageFinishEvent;
import com.createchance.imageeditor.event.LoadImageStartEvent;
import com.createchance.imageeditor.ops.StickerOperator;
import com.createchance.imageeditor.transitions.AbstractTransition;
import com.createchance.imageeditor.transitions.AngularTransition;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;
import com.valrerex.musicvideomaker.photomodule.text.bean.Font;
import com.valrerex.musicvideomaker.photomodule.text.bean.TextTime;
import com.valrerex.musicvideomaker.photomodule.transition.bean.Transition;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.save.MusicVideoSaveActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import cache.EditState;
import app.misc.PlaybackStartEvent;
import app.state.FilterHolder;
import app.util.CrashReporter;
import app.util.ScreenUtils;
import app.util.StorageUtils;
import time.TimeUtils;
import storage.VideoDir;
import contract.PreviewView;
import transition.SelectTransitionEvent;
import frame.BackgroundChangedEvent;
import stickerevent.DeleteStickerEvent;
import stickerevent.DrawableStickerEvent;
import stickerevent.StickerTouchedDownEvent;
import share.ImageShareTask;
import saveevent.SaveFailEvent;
import saveevent.SaveProgressEvent;

import text.DeleteTextEvent;
import text.InputTextEvent;
import event.StickerChangedEvent;
import text.SelectTextAlignmentEvent;
import text.SelectTextColorEvent;
import text.SelectTextDegreeEvent;
import text.SelectTextFontEvent;
import text.SelectTextGradientEvent;
import text.LetterSpacingEvent;
import text.LineSpacingEvent;
import text.SelectTextOutlineColorEvent;
import text.OutlineGradientEvent;
import text.OutlineThicknessEvent;
import text.ShadowEvent;
import text.TransparencyEvent;
import text.StickerSelectedEvent;
import text.ImageSelectedEvent;

import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Owns one AudioPlayer and at most one live playback animator at a time; each load-finish callback
 * that builds a new animator cancels the previous one first.
 */
public class PreviewPresenter {

    private PreviewView view;

    /**
     * Created once in the constructor; reloadMusic resets it and gives it a new data source, and
     * onReset releases it.
     */
    private AudioPlayer player;

    /**
     * Animates a fraction from 0 to 1 over totalDuration with a linear interpolator, so the
     * animated value times totalDuration is the preview time. It is null until the first load
     * finishes, and is replaced on each full load and on position loads with from value 8.
     */
    private ValueAnimator playbackAnimator;

    /**
     * Pixel width of one photo-strip item, read from a dimension resource; together with
     * totalWidth it turns a time fraction into a strip index and an offset inside that item.
     */
    private int itemSize;

    /**
     * Set to photoCount × itemSize after each load; for example 5 photos at 200 px give 1000.
     */
    private int totalWidth;

    /**
     * Total preview length from IEManager.getTotalDuration(). It is used as the animator duration
     * and to turn 0–100 sticker and text timings into absolute times.
     */
    private long totalDuration;

    /**
     * Set when the player reports prepared and cleared on reload and reset. Every player seek,
     * start and pause in this class is skipped while it is false.
     */
    private boolean imageLoaded;

    /**
     * Bound to the main looper; its only use is delaying the first playback start by 500 ms.
     */
    private Handler handler;

    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; onSeekProgress ignores scroll
     * updates while it is set.
     */
    private boolean touching;

    public PreviewPresenter(PreviewView view) {
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
        // Read once; the strip math assumes every item in the photo list has this fixed size.
        this.itemSize = MusicVideoMakerApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.music_video_photo_list_item_size);

        // The three listener fields are assigned here without null checks; Java runs instance
        // field initialisers before a constructor body, so they already exist at this point.
        player = new AudioPlayer();
        player.setPreparedListener(imageLoadListener);
        player.setProgressListener(positionListener);
        player.setCompletionListener(finishListener);
    }

    /**
     * Runs on each animator frame and derives everything from the animated fraction. With
     * totalDuration 10000, totalWidth 1000, itemSize 200 and value 0.37, the time is 3700 and the
     * raw offset 370. That gives item 1 and a strip offset of -170, so the strip shows item 1
     * shifted 170 px left.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Skips frames once the host is finishing, or when the animator is not running or is
            // paused, so only live playback drives engine seeks and sticker updates.
            if (view.isFinishing() || !playbackAnimator.isRunning() || playbackAnimator.isPaused()) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            long currentTime = (long) (totalDuration * value);
            view.setCurrentTime(TimeUtils.format(currentTime));
            int offset = (int) (value * totalWidth);
            int position = offset / itemSize;
            offset = -(offset % itemSize);
            view.setPreviewOffset(position, offset);

            // The engine seek and the sticker visibility use the same currentTime, so the rendered
            // frame and the overlays stay aligned.
            IEManager.getInstance().seek(currentTime);
            view.getStickerView().setCurrentTime(currentTime, EditState.getInstance().getStickerTimes(), EditState.getInstance().getTextTimes(), totalDuration);
        }
    };

    /**
     * Cancelling a started animator also delivers onAnimationEnd. Both natural completion and
     * cancelAnimator therefore end in onPlaybackComplete.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            onPlaybackComplete();
        }
    };

    /**
     * Shows the play icon, pauses the music if it is playing, and rewinds it to the music start
     * time. The next start then begins in step with the animator's start.
     */
    private void onPlaybackComplete() {
        view.showPlayIcon();
        resumeMusic();
        syncMusicPosition();
    }

    /**
     * Fires when the player has prepared the music set in reloadMusic. It records the event's
     * duration as the music end time that positionListener compares against, then calls
     * onAnimationTick so the music jumps to where the preview already is.
     */
    private PreparedListener imageLoadListener = new PreparedListener() {
        @Override
        public void onPrepared(MediaEvent e) {
            imageLoaded = true;
            EditState.getInstance().setMusicEndTime(e.getDuration());
            onAnimationTick();
        }
    };


    /**
     * Handle touch up down events.
     */
    public void onTouch(MotionEvent e) {
        // While a load is running, touches are ignored entirely, including the touching flag.
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger down stops rather than pauses: the animator is cancelled and the music
                // is rewound. Scroll positions are then applied through onSeekProgress once
                // touching is false again.
                touching = true;
                stopPreview();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            default:
                break;
        }
    }

    /**
     * Stop preview.
     */
    private void stopPreview() {
        // Unlike pausePlayback, cancel ends the animator instead of holding its place;
        // animatorListener's end callback then also runs.
        cancelAnimator();
        resumeMusic();
        view.showPlayIcon();
    }

    private void cancelAnimator() {
        if (null != playbackAnimator) {
            playbackAnimator.cancel();
        }
    }

    /**
     * Seek music back to its start and keep playing while the preview runs.
     */
    private void loopMusic() {
        syncMusicPosition();
        // Only restarts the music while the preview animator is running; when paused or stopped,
        // the music stays paused at the start position.
        if (null != playbackAnimator && playbackAnimator.isRunning()) {
            playMusic();
        }
    }

    /**
     * Listen to progress changes
     */
    private ProgressListener positionListener = new ProgressListener() {
        @Override
        public void onProgress(MediaEvent e, int percent, int position) {
            // A position at or past the music end time recorded in onPrepared is treated as the
            // end of the loop.
            if (position >= EditState.getInstance().getMusicEndTime()) {
                loopMusic();
            }
        }
    };

    /**
     * Loop the music when it completes.
     */
    private CompletionListener finishListener = new CompletionListener() {
        @Override
        public void onCompletion(MediaEvent e) {
            loopMusic();
        }
    };

    /**
     * Rebuild clips from the current photos, keeping the settings of the first clip.
     */
    public void rebuildClips() {
        // Ignored while a load is in progress.
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        // Playback is paused before the engine's clips are released, so the animator and the music
        // stop advancing during the rebuild.
        pausePlayback();
        List<IEClip> clips = IEManager.getInstance().getClipList();
        if (null != clips && clips.size() > 0) {
            // Settings are read from clip 0 before releaseClipList. The new clips are fetched
            // again from index 0 afterwards, and each one gets these same values.
            IEClip clip = IEManager.getInstance().getClip(0);
            int fitType = clip.getFitType();
            Background background = clip.getBackground();
            Blur blur = clip.getBlur();
            Color color = clip.getColor();
            Gradient gradient = clip.getGradient();
            Texture texture = clip.getTexture();
            Filter filter = clip.getFilter();

            IEManager.getInstance().releaseClipList();

            List<Photo> photos = EditState.getInstance().getPhotos();
            if (null != photos && photos.size() > 0) {
                // Per-clip time is getColorMode() × 1000, and the overlap is 60 % of it, truncated
                // by the int cast. For example, 3 gives 3000 and 1800.
                int time = EditState.getInstance().getColorMode() * 1000;
                int overlapTime = (int) (time * 0.6f);
                for (int i = 0; i < photos.size(); i++) {
                    Photo photo = photos.get(i);
                    // The last photo gets a fixed 100 instead of time, and its transition below
                    // gets overlap 0.
                    if (i == photos.size() - 1) {
                        IEManager.getInstance().addClip(
                                photo.getPath(),
                                100L
                        );
                    } else {
                        IEManager.getInstance().addClip(
                                photo.getPath(),
                                time
                        );
                    }

                    IEClip thisClip = IEManager.getInstance().getClip(i);
                    thisClip.setFitType(fitType);
                    thisClip.setBackground(background);
                    thisClip.setBlur(blur);
                    thisClip.setColor(color);
                    thisClip.setGradient(gradient);
                    thisClip.setTexture(texture);
                    thisClip.setFilter(filter);

                    // An out-of-range saved transition index is reset to 0 and written back to
                    // EditState, so later reads see the corrected index.
                    int currentIndex = EditState.getInstance().getTransitionIndex();
                    List<Transition> transitions = EditState.getInstance().getTransitions();
                    if (currentIndex < 0 || currentIndex > transitions.size() - 1) {
                        currentIndex = 0;
                        EditState.getInstance().setTransitionIndex(currentIndex);
                    }
                    Transition systemTransition = transitions.get(currentIndex);
                    AbstractTransition transition = null;
                    // For type 1 a fresh random transition is drawn on each loop pass, so clips
                    // can differ. Other types instantiate their own transition class by
                    // reflection.
                    if (systemTransition.getType() == 1) {
                        try {
                            transition = (AbstractTransition) EditState.getInstance().randomTransition().getTransitionClass().newInstance();
                        } catch (Exception exception) {
                            CrashReporter.reportException(exception);
                        }
                    } else {
                        try {
                            transition = (AbstractTransition) systemTransition.getTransitionClass().newInstance();
                        } catch (Exception e) {
                            CrashReporter.reportException(e);
                        }
                    }
                    // A reflection failure is reported and leaves transition null. The null falls
                    // back to AngularTransition, so every clip gets a transition.
                    if (transition == null) {
                        transition = new AngularTransition();
                    }
                    if (i == photos.size() - 1) {
                        IEManager.getInstance().setTransition(i, transition, 0, false);
                    } else {
                        IEManager.getInstance().setTransition(i, transition, overlapTime, false);
                    }
                }

                // 8 is the same from value that onLoadImageByPositionFinish tests before
                // rebuilding the animator and the photo list.
                IEManager.getInstance().loadImageByPosition(0L, 8);
            }
        }
    }

    /**
     * Seek music to the current animator position.
     */
    public void onAnimationTick() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        // Does nothing until an animator exists and the player is prepared.
        if (null == playbackAnimator || !imageLoaded) {
            return;
        }

        float value = (float) playbackAnimator.getAnimatedValue();
        // Inside the timeline, the music goes to the start time plus the preview position, wrapped
        // by the track length. With start 2000, position 9000 and track 10000, the seek is 1000.
        // At value 1 it rewinds to the start time instead.
        if (value < 1.0f) {
            try {
                long newPosition = (long) (totalDuration * value);
                int progress = (int) ((EditState.getInstance().getMusicStartTime() + newPosition) % player.getDuration());
                player.seekTo(progress);
            } catch (Exception e) {
                // Failures from the player or from the modulo, such as a track length of 0, are
                // reported and the seek is skipped.
                CrashReporter.reportException(e);
            }
        } else {
            syncMusicPosition();
        }
    }

    /**
     * On seek progress updated event is received.
     */
    public void onSeekProgress(int progress) {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        // Acts only when progress is 0 and no finger is down, so updates during a drag are
        // ignored.
        if (progress == 0 && !touching) {
            // Maps the strip scroll offset onto the timeline through totalWidth and totalDuration.
            // The animator, time label, sticker visibility and music all follow this one position.
            long playPosition = (long) (view.getScrollOffset() / totalWidth * totalDuration);
            if (null != playbackAnimator) {
                playbackAnimator.setCurrentPlayTime(playPosition);
            }
            view.setCurrentTime(TimeUtils.format(playPosition));
            view.getStickerView().setCurrentTime(playPosition, EditState.getInstance().getStickerTimes(), EditState.getInstance().getTextTimes(), totalDuration);
            if (imageLoaded) {
                try {
                    int seek = (int) ((EditState.getInstance().getMusicStartTime() + playPosition) % player.getDuration());
                    player.seekTo(seek);
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
            }
            // Releases the loaded images and textures before asking the engine to load around the
            // new position with from value 7.
            IEManager.getInstance().releaseImageAndTexture();
            IEManager.getInstance().loadImageByPosition(playPosition, 7);
        }
    }

    /**
     * When restart music video maker
     */
    public void restart() {
        if (view.isFinishing()) {
            return;
        }
        // Music is reloaded before the clips; imageLoaded stays false until onPrepared fires, so
        // the image load cannot seek an unprepared player.
        reloadMusic();
        reloadClips();
    }

    /**
     * Reload music setting to player.
     */
    private void reloadMusic() {
        // reset leaves the player unprepared, so imageLoaded is cleared at once to block music
        // calls until onPrepared sets it again.
        player.reset();
        imageLoaded = false;
        Music music = EditState.getInstance().getMusic();
        // With no music, only the reset happens; imageLoaded then stays false and every music call
        // is skipped. Choosing music also rewinds the saved start time to 0.
        if (music != null) {
            EditState.getInstance().setMusicStartTime(0);
            try {
                player.setDataSource(music.getPath());
            } catch (Exception e) {
                // Errors from setDataSource are reported and leave the player unprepared.
                CrashReporter.reportException(e);
            }
        }
    }

    /**
     * Reload clip setting to engine.
     */
    private void reloadClips() {
        addClipsToEditor();
        // Uses from value 1, which onLoadImageStart and onLoadImageFinish treat specially: the
        // spinner is hidden at the start, and playback begins after a delay.
        IEManager.getInstance().loadImage(1);
    }

    /**
     * Add photo clips to ImageEditor engine.
     */
    private void addClipsToEditor() {
        // Unlike rebuildClips, it copies no clip settings and ignores the saved transition index.
        // Clip timing follows the same time, overlap and 100 pattern.
        List<Photo> photos = EditState.getInstance().getPhotos();
        if (null != photos && photos.size() > 0) {
            int time = EditState.getInstance().getColorMode() * 1000;
            int overlapTime = (int) (time * 0.6f);
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                if (i == photos.size() - 1) {
                    IEManager.getInstance().addClip(
                            photo.getPath(),
                            100L
                    );
                } else {
                    IEManager.getInstance().addClip(
                            photo.getPath(),
                            time
                    );
                }
                // Every clip, including the last, gets its own random transition; only its overlap
                // differs.
                Transition systemTransition = EditState.getInstance().randomTransition();
                AbstractTransition transition = null;
                try {
                    transition = (AbstractTransition) systemTransition.getTransitionClass().newInstance();
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
                if (transition == null) {
                    transition = new AngularTransition();
                }
                if (i == photos.size() - 1) {
                    IEManager.getInstance().setTransition(i, transition, 0, false);
                } else {
                    IEManager.getInstance().setTransition(i, transition, overlapTime, false);
                }
            }
        }
    }

    /**
     * Preview on host pause
     */
    public void onHostPause() {
        pausePlayback();
    }

    /**
     * Preview on host stop
     */
    public void onHostStop() {
        pausePlayback();
    }

    /**
     * On click view
     */
    public void onViewClick(int viewId) {
        // Only the play/pause control is handled; other ids are ignored.
        if (viewId == R.id.play_pause_view) {
            togglePlayPause();
        }
    }

    /**
     * On preview reset, call this when preview reset
     */
    public void onReset() {
        view.hideControls();
        view.hideLoading();
        stopPreview();
        // The player is released after stopPreview, so stopPreview's pause and seek still see a
        // prepared player.
        player.release();
        // Cleared after release so the guarded music calls skip the released player.
        imageLoaded = false;
    }

    /**
     * On load start.
     */
    public void onLoadStart() {
        // Marks a load as running, which makes the guarded entry points return early until a
        // finish callback clears the flag.
        EditState.getInstance().setFitPhotos(true);
        view.showLoading();
    }

    /**
     * On image loading started by the engine.
     */
    public void onLoadImageStart(LoadImageStartEvent event) {
        // Also sets the loading flag. From value 1 hides the spinner; every other value shows it.
        EditState.getInstance().setFitPhotos(true);
        if (event.getFrom() == 1) {
            view.hideLoading();
        } else {
            view.showLoading();
        }
    }

    /**
     * On preview by position finish.
     */
    public void onLoadImageByPositionFinish(LoadImageByPositionFinishEvent event) {
        // Returns before touching the view or player if the host is finishing; the fitPhotos flag
        // then stays set.
        if (view.isFinishing()) {
            return;
        }

        // Only from value 8, used by rebuildClips and applyClipSettingsAndReload, rebuilds the
        // animator and the strip. Other position loads, such as from 7 after a scroll, keep the
        // current animator and only resync the music.
        if (event.getFrom() == 8) {
            // The old animator is cancelled before it is replaced. Through animatorListener, this
            // also pauses the music and rewinds it.
            cancelAnimator();

            totalDuration = IEManager.getInstance().getTotalDuration();
            playbackAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            playbackAnimator.setDuration(totalDuration);
            playbackAnimator.setInterpolator(new LinearInterpolator());
            playbackAnimator.addUpdateListener(animatorUpdateListener);
            playbackAnimator.addListener(animatorListener);
            long currentPosition = event.getPosition();
            if (null != playbackAnimator) {
                // The new animator is parked at the loaded position and not started;
                // togglePlayPause starts it later.
                playbackAnimator.setCurrentPlayTime(currentPosition);
            }
            view.setCurrentTime(TimeUtils.format(currentPosition));
            view.setTotalTime(TimeUtils.format(totalDuration));

            // The strip gets the real photos plus one extra Photo with id Long.MAX_VALUE - 1 and
            // no path. totalWidth below uses getPhotoCount(), not this list's size.
            List<Photo> photos = new ArrayList<>();
            photos.addAll(EditState.getInstance().getPhotos());
            Photo addPhoto = new Photo();
            addPhoto.setId(Long.MAX_VALUE - 1);
            photos.add(addPhoto);
            view.setPhotos(photos);

            int current = event.getIndex();
            view.highlightPhoto(current);

            totalWidth = EditState.getInstance().getPhotoCount() * itemSize;
        }

        // With a prepared player, the music follows the load position, wrapped by the track length
        // as in onAnimationTick.
        if (imageLoaded) {
            int currentTime = EditState.getInstance().getMusicStartTime();
            int musicDuration =  player.getDuration();
            int progress = (int) ((currentTime + event.getPosition()) % musicDuration);
            player.seekTo(progress);
        }
        view.hideLoading();
        // The flag is cleared last, so the guarded entry points reopen only after the view has
        // been updated.
        EditState.getInstance().setFitPhotos(false);
    }

    /**
     * On load image finish.
     */
    public void onLoadImageFinish(LoadImageFinishEvent event) {
        if (view.isFinishing()) {
            return;
        }

        // Every full load replaces the animator and starts from 0, regardless of where playback
        // was.
        cancelAnimator();

        totalDuration = IEManager.getInstance().getTotalDuration();
        playbackAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        playbackAnimator.setDuration(totalDuration);
        playbackAnimator.setInterpolator(new LinearInterpolator());
        playbackAnimator.addUpdateListener(animatorUpdateListener);
        playbackAnimator.addListener(animatorListener);

        view.setCurrentTime(TimeUtils.format(0L));
        view.setTotalTime(TimeUtils.format(totalDuration));

        List<Photo> photos = new ArrayList<>();
        photos.addAll(EditState.getInstance().getPhotos());
        Photo addPhoto = new Photo();
        addPhoto.setId(Long.MAX_VALUE - 1);
        photos.add(addPhoto);
        view.setPhotos(photos);

        totalWidth = EditState.getInstance().getPhotoCount() * itemSize;

        view.hideControls();
        view.hideLoading();

        EditState.getInstance().setFitPhotos(false);
        // For from value 1, the start is posted 500 ms later on the main handler; any other value
        // starts at once.
        if (event.getFrom() == 1) {
            // On the first load, start playback after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPlayback();
                }
            }, 500);
        } else {
            startPlayback();
        }
    }

    /**
     * Toggle between play/pause
     */
    private void togglePlayPause() {
        // Ignored during a load, and also before the first load has built an animator.
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }
        if (null != playbackAnimator) {
            // A running, unpaused animator is paused. A paused, ended or never-started one goes
            // through startPlayback.
            if (playbackAnimator.isRunning() && !playbackAnimator.isPaused()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        }
    }

    /**
     * Start preview
     */
    private void startPlayback() {
        // Starts the animator first, then the music, then switches the icon. playMusic does
        // nothing until the player is prepared, so the slideshow can run without sound. A
        // PlaybackStartEvent is posted on every start, including resumes.
        startAnimator();
        playMusic();
        view.showPauseIcon();

        new PlaybackStartEvent().post();
    }

    /**
     * Play music
     */
    private void playMusic() {
        if (!imageLoaded) {
            return;
        }

        if (!player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Start playback animator.
     */
    private void startAnimator() {
        if (null != playbackAnimator) {
            if (playbackAnimator.isRunning()) {
                // A paused running animator resumes where it stopped, one that is not running is
                // started, and a running unpaused one is left alone.
                if (playbackAnimator.isPaused()) {
                    playbackAnimator.resume();
                }
            } else {
                playbackAnimator.start();
            }
        }
    }

    /**
     * Pause preview
     */
    private void pausePlayback() {
        // Pauses the animator in place and pauses the music without rewinding; compare
        // stopPreview, which cancels.
        pauseAnimator();
        resumeMusic();
        view.showPlayIcon();
    }

    /**
     * Pause repeat animator.
     */
    private void pauseAnimator() {
        if (null != playbackAnimator) {
            playbackAnimator.pause();
        }
    }

    /**
     * Pause music
     */
    private void resumeMusic() {
        // Calls pause only when the player is prepared and playing, so repeated calls do nothing.
        if (imageLoaded && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Seek music to start position.
     */
    private void syncMusicPosition() {
        // Rewinds to the chosen music start time, not to 0; skipped while the player is
        // unprepared.
        if (imageLoaded) {
            int seek = EditState.getInstance().getMusicStartTime();
            player.seekTo(seek);
        }
    }

    /**
     * Stop preview, open the save screen and export the video.
     */
    public void saveVideo() {
        // Requires a live host, no load in progress and at least one clip. Playback is stopped
        // first, so the player and the animator are idle before the export begins.
        if (!view.isFinishing() && !EditState.getInstance().isFitPhotos() && IEManager.getInstance().getClipList().size() > 0) {
            stopPreview();
            MusicVideoSaveActivity.start(view.getContext());
            exportVideo();
        }
    }

    /**
     * Save video.
     */
    private void exportVideo() {
        // Output is square, because both sides use the screen width.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenWidth();
        final String videoPath = VideoDir.getPath();
        final File output = new File(videoPath);

        Music music = EditState.getInstance().getMusic();
        File audioFile = null;
        // Audio is attached only when music exists and its path is non-empty; otherwise audioFile
        // stays null.
        String audio = music != null ? music.getPath() : null;
        if (!TextUtils.isEmpty(audio)) {
            audioFile = new File(audio);
        }

        // The export audio window runs from the music start time to the full track length reported
        // by the player.
        long audioStartTime = EditState.getInstance().getMusicStartTime();
        long audioEndTime = player.getDuration();

        Bitmap bitmap = EditState.getInstance().getPreviewBitmap();
        // The preview bitmap, when present, becomes a full-frame sticker at 0,0, timed to the
        // audio window and added to every clip.
        if (bitmap != null) {
            StickerOperator operator = new StickerOperator.Builder().sticker(bitmap).position(0.0f, 0.0f).startTime(audioStartTime).endTime(audioEndTime).build();
            for (int i = 0; i < IEManager.getInstance().getClipList().size(); i++) {
                IEManager.getInstance().addOperator(i, operator, false);
            }
        }

        List<Sticker> stickers = view.getStickerView().getStickers();
        if (null != stickers && stickers.size() > 0) {
            for (Sticker sticker : stickers) {
                if (sticker instanceof DrawableSticker) {
                    DrawableSticker textcomposer = (DrawableSticker) sticker;
                    float degree = sticker.getCurrentAngle();
                    // The bitmap and bounds below are read between the paired rotate(-degree) and
                    // rotate(degree) calls. The operator gets the rotation separately as -degree.
                    sticker.rotate(-degree);
                    Bitmap stickerBitmap = textcomposer.copyBitmap();
                    float vh = ScreenUtils.getScreenWidth();
                    RectF targetRect = sticker.getMappedBound();
                    // Position is sent as fractions of the screen width, measured from the left
                    // edge and from the bottom edge. With width 1080, left 108 and bottom 756,
                    // startPercent is 0.1 and endPercent is (1080 - 756) / 1080 = 0.3.
                    float offsetX = targetRect.left;
                    float offsetY = vh - targetRect.bottom;
                    float startPercent = offsetX / vh;
                    float endPercent = offsetY / vh;
                    StickerTime stickerTime = new StickerTime();
                    stickerTime.setId(sticker.getId());
                    // findStickerTime looks the timing up by id through an id-only probe object; a
                    // sticker without a stored timing spans the whole preview.
                    stickerTime = EditState.getInstance().findStickerTime(stickerTime);
                    float startTime = 0;
                    float endTime = totalDuration;
                    if (stickerTime != null) {
                        // Timings are stored as 0–100 percentages; start 20 and end 80 over 10000
                        // give 2000 and 8000.
                        startTime = stickerTime.getStart() * 0.01f * totalDuration;
                        endTime = stickerTime.getEnd() * 0.01f * totalDuration;
                    }
                    float scale = sticker.getCurrentScale();
                    // The same operator object is added to every clip index, together with the
                    // current scale and the negated angle.
                    StickerOperator operator = new StickerOperator.Builder().sticker(stickerBitmap).position(startPercent, endPercent).startTime(startTime).endTime(endTime).scaleFactor(scale).rotation(-degree).build();
                    for (int i = 0; i < IEManager.getInstance().getClipList().size(); i++) {
                        IEManager.getInstance().addOperator(i, operator, false);
                    }
                    // Restores the on-screen angle removed above, so the editor view is unchanged
                    // after export.
                    sticker.rotate(degree);
                } else if (sticker instanceof TextSticker) {
                    TextSticker textcomposer = (TextSticker) sticker;
                    // Text is exported as its whole rendered bitmap at 0,0, with no scale or
                    // rotation. Only its timing is looked up, using the same percentage conversion
                    // as drawable stickers.
                    Bitmap stickerBitmap = textcomposer.toBitmap();

                    TextTime timing = new TextTime();
                    timing.setId(sticker.getId());
                    timing = EditState.getInstance().findTextTime(timing);

                    float startTime = 0;
                    float endTime = totalDuration;
                    if (timing != null) {
                        startTime = timing.getStart() * 0.01f * totalDuration;
                        endTime = timing.getEnd() * 0.01f * totalDuration;
                    }
                    StickerOperator operator = new StickerOperator.Builder().sticker(stickerBitmap).position(0.0f, 0.0f).startTime(startTime).endTime(endTime).build();
                    for (int i = 0; i < IEManager.getInstance().getClipList().size(); i++) {
                        IEManager.getInstance().addOperator(i, operator, false);
                    }
                }
            }
        }
        try {
            // Errors thrown at once by saveAsVideo take the catch path below. It deletes the
            // output like onSaveFailed and also reports the exception.
            IEManager.getInstance().saveAsVideo(width, height, output, audioFile, audioStartTime, audioEndTime, new SaveListener() {
                @Override
                public void onSaveProgress(float progress) {
                    // Values above 1 are dropped. The rest become percentages clamped to 0–100;
                    // for example, 0.425 posts 42.5 and -0.1 posts 0.
                    if (progress > 1.0f) {
                        return;
                    }
                    progress = progress * 100;
                    if (progress < 0) {
                        progress = 0;
                    } else if (progress > 100) {
                        progress = 100;
                    }
                    new SaveProgressEvent(progress).post();
                }

                @Override
                public void onSaved(File file) {
                    // Tell the media scanner about the new file.
                    StorageUtils.scanMediaFile(file);
                    // After a successful save, the share task is posted and the preview is
                    // rewound: the animator goes to 0, and the time label and strip offset go to
                    // 0.
                    new ImageShareTask(file.getAbsolutePath()).post();
                    if (null != playbackAnimator) {
                        playbackAnimator.setCurrentPlayTime(0);
                    }
                    view.setCurrentTime(TimeUtils.format(0L));
                    view.setPreviewOffset(0, 0);
                }

                @Override
                public void onSaveFailed() {
                    try {
                        // A partial output file is deleted before SaveFailEvent is posted; errors
                        // from the delete are only reported.
                        if (output.exists()) {
                            output.delete();
                        }
                    } catch (Exception e) {
                        CrashReporter.reportException(e);
                    }
                    new SaveFailEvent().post();
                }
            });
        } catch (Exception e) {
            try {
                if (output.exists()) {
                    output.delete();
                }
            } catch (Exception exception) {
                CrashReporter.reportException(exception);
            }
            new SaveFailEvent().post();
            CrashReporter.reportException(e);
        }
    }

    /**
     * Show preview
     */
    public void showPreview() {
        view.hideLoading();
    }

    /**
     * Refresh ui after export video.
     */
    public void refreshPreview() {
        // Shows the play icon and hides loading without touching the animator or the player.
        view.showPlayIcon();
        view.hideLoading();
    }

    /**
     * Get recycler view item size.
     */
    public int getItemSize() {
        return itemSize;
    }

    /**
     * Request apply clip settings and reload.
     */
    public void applyClipSettingsAndReload() {
        // Does the same clip rebuild as rebuildClips; only the load position at the end differs.
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        List<IEClip> clips = IEManager.getInstance().getClipList();
        if (null != clips && clips.size() > 0) {
            IEClip clip = IEManager.getInstance().getClip(0);
            int fitType = clip.getFitType();
            Background background = clip.getBackground();
            Blur blur = clip.getBlur();
            Color color = clip.getColor();
            Gradient gradient = clip.getGradient();
            Texture texture = clip.getTexture();
            Filter filter = clip.getFilter();

            IEManager.getInstance().releaseClipList();

            List<Photo> photos = EditState.getInstance().getPhotos();
            if (null != photos && photos.size() > 0) {
                int time = EditState.getInstance().getColorMode() * 1000;
                int overlapTime = (int) (time * 0.6f);
                for (int i = 0; i < photos.size(); i++) {
                    Photo photo = photos.get(i);
                    if (i == photos.size() - 1) {
                        IEManager.getInstance().addClip(
                                photo.getPath(),
                                100L
                        );
                    } else {
                        IEManager.getInstance().addClip(
                                photo.getPath(),
                                time
                        );
                    }

                    IEClip thisClip = IEManager.getInstance().getClip(i);
                    thisClip.setFitType(fitType);
                    thisClip.setBackground(background);
                    thisClip.setBlur(blur);
                    thisClip.setColor(color);
                    thisClip.setGradient(gradient);
                    thisClip.setTexture(texture);
                    thisClip.setFilter(filter);

                    int currentIndex = EditState.getInstance().getTransitionIndex();
                    List<Transition> transitions = EditState.getInstance().getTransitions();
                    if (currentIndex < 0 || currentIndex > transitions.size() - 1) {
                        currentIndex = 0;
                        EditState.getInstance().setTransitionIndex(currentIndex);
                    }
                    Transition systemTransition = transitions.get(currentIndex);
                    AbstractTransition transition = null;
                    if (systemTransition.getType() == 1) {
                        try {
                            transition = (AbstractTransition) EditState.getInstance().randomTransition().getTransitionClass().newInstance();
                        } catch (Exception exception) {
                            CrashReporter.reportException(exception);
                        }
                    } else {
                        try {
                            transition = (AbstractTransition) systemTransition.getTransitionClass().newInstance();
                        } catch (Exception e) {
                            CrashReporter.reportException(e);
                        }
                    }
                    if (transition == null) {
                        transition = new AngularTransition();
                    }
                    if (i == photos.size() - 1) {
                        IEManager.getInstance().setTransition(i, transition, 0, false);
                    } else {
                        IEManager.getInstance().setTransition(i, transition, overlapTime, false);
                    }
                }

                // With fewer than 2 clips it loads from 0. Otherwise it loads from the start time
                // of the second-to-last clip, for example clip 2 of 4.
                int size = IEManager.getInstance().getClipList().size();
                if (size < 2) {
                    IEManager.getInstance().loadImageByPosition(0L, 8);
                } else {
                    IEClip clip1 = IEManager.getInstance().getClip(size - 2);
                    long startTime = clip1.getStartTime();
                    IEManager.getInstance().loadImageByPosition(startTime, 8);
                }
            }
        }
    }

    /**
     * Apply timing.
     */
    public void applyTiming() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        // Releases images and textures, then retimes the clips in the engine with the same time,
        // overlapTime and 100 values the clip-building loops use. For example, 2 gives 2000 and
        // 1200.
        IEManager.getInstance().releaseImageAndTexture();

        int time = EditState.getInstance().getColorMode() * 1000;
        int overlapTime = (int) (time * 0.6f);
        IEManager.getInstance().setTime(time, overlapTime, 100L);

        // A full load, so onLoadImageFinish rebuilds the animator for the new total duration and
        // restarts playback from 0.
        IEManager.getInstance().loadImage(6);
    }

    /**
     * Apply transition
     */
    public void applyTransition(SelectTransitionEvent event) {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        // Reassigns transitions on the existing clips without rebuilding them. A random choice is
        // drawn afresh for each clip, and the last clip gets overlap 0.
        pausePlayback();
        int time = EditState.getInstance().getColorMode() * 1000;
        int overlapTime = (int) (time * 0.6f);
        int size = IEManager.getInstance().getClipList().size();
        for (int i = 0; i < size; i++) {
            Transition systemTransition = event.getTransition();
            AbstractTransition transition = null;
            if (systemTransition.getType() == 1) {
                try {
                    transition = (AbstractTransition) EditState.getInstance().randomTransition().getTransitionClass().newInstance();
                } catch (Exception exception) {
                    CrashReporter.reportException(exception);
                }
            } else {
                try {
                    transition = (AbstractTransition) systemTransition.getTransitionClass().newInstance();
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
            }
            if (transition == null) {
                transition = new AngularTransition();
            }
            if (i == size - 1) {
                IEManager.getInstance().setTransition(i, transition, 0, false);
            } else {
                IEManager.getInstance().setTransition(i, transition, overlapTime, false);
            }
        }
        // Since this from value is not 1, onLoadImageFinish starts playback immediately after the
        // reload.
        IEManager.getInstance().loadImage(2);
    }

    /**
     * Apply fit type
     */
    public void applyFitType() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        IEManager.getInstance().releaseImageAndTexture();

        // The fit type comes from EditState.getMode() and is passed to the engine before a full
        // reload with from value 5's neighbour, 3.
        int fitType = EditState.getInstance().getMode();
        IEManager.getInstance().setFitType(fitType);
        IEManager.getInstance().loadImage(3);
    }

    /**
     * Apply empty background
     */
    public void applyEmptyBackground() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        IEManager.getInstance().releaseImageAndTexture();

        // Only the background type is copied into the engine's Background bean; the blur, color,
        // gradient and texture slots are all null.
        com.valrerex.musicvideomaker.photomodule.background.bean.Background back = EditState.getInstance().getBackground();
        Background serviceBack = new Background();
        serviceBack.setType(back.getType());
        IEManager.getInstance().setBackground(serviceBack, null, null, null, null);
        // Every background variant reloads with from value 4, so playback restarts from 0 after
        // onLoadImageFinish.
        IEManager.getInstance().loadImage(4);
    }

    /**
     * Apply blur background
     */
    public void applyBackground() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        IEManager.getInstance().releaseImageAndTexture();

        com.valrerex.musicvideomaker.photomodule.background.bean.Background back = EditState.getInstance().getBackground();
        Background serviceBack = new Background();
        serviceBack.setType(back.getType());
        // The app-side blur bean is copied field by field into the engine's Blur, and only this
        // slot of setBackground is non-null.
        com.valrerex.musicvideomaker.photomodule.background.bean.Blur photoBlur = EditState.getInstance().getBlur();
        Blur blur = new Blur();
        blur.setPath(photoBlur.getPath());
        blur.setSampling(photoBlur.getSampling());
        IEManager.getInstance().setBackground(serviceBack, blur, null, null, null);
        IEManager.getInstance().loadImage(4);
    }

    /**
     * Apply color background
     */
    public void applyColorBackground() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        IEManager.getInstance().releaseImageAndTexture();

        com.valrerex.musicvideomaker.photomodule.background.bean.Background back = EditState.getInstance().getBackground();
        Background serviceBack = new Background();
        serviceBack.setType(back.getType());

        com.valrerex.musicvideomaker.photomodule.background.bean.Color photoColor = EditState.getInstance().getColor();
        // The Color keeps its id, color and palette color; setBackground receives it in the color
        // slot only.
        Color color = new Color();
        color.setId(photoColor.getId());
        color.setColor(photoColor.getColor());
        color.setPaletteColor(photoColor.getPaletteColor());
        IEManager.getInstance().setBackground(serviceBack, null, color, null, null);
        IEManager.getInstance().loadImage(4);
    }

    /**
     * Apply gradient background
     */
    public void applyGradientBackground() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        IEManager.getInstance().releaseImageAndTexture();

        com.valrerex.musicvideomaker.photomodule.background.bean.Background back = EditState.getInstance().getBackground();
        Background serviceBack = new Background();
        serviceBack.setType(back.getType());

        com.valrerex.musicvideomaker.photomodule.background.bean.Gradient photoGradient = EditState.getInstance().getGradient();
        // The gradient type and its two end colors are copied; the other slots are null.
        Gradient gradient = new Gradient();
        gradient.setType(photoGradient.getType());
        gradient.setStartColor(photoGradient.getStartColor());
        gradient.setEndColor(photoGradient.getEndColor());
        IEManager.getInstance().setBackground(serviceBack, null, null, gradient, null);
        IEManager.getInstance().loadImage(4);
    }

    /**
     * Apply texture background
     */
    public void applyTextureBackground() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        IEManager.getInstance().releaseImageAndTexture();

        com.valrerex.musicvideomaker.photomodule.background.bean.Background back = EditState.getInstance().getBackground();
        Background serviceBack = new Background();
        serviceBack.setType(back.getType());

        com.valrerex.musicvideomaker.photomodule.background.bean.Texture photoTexture = EditState.getInstance().getTexture();
        // The texture path and source are copied into the engine bean; the other slots are null.
        Texture texture = new Texture();
        texture.setPath(photoTexture.getPath());
        texture.setFrom(photoTexture.getFrom());
        IEManager.getInstance().setBackground(serviceBack, null, null, null, texture);
        IEManager.getInstance().loadImage(4);
    }

    /**
     * Apply filter
     */
    public void applyFilter(FilterHolder photoFilter) {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        pausePlayback();
        IEManager.getInstance().releaseImageAndTexture();

        // A new engine Filter carries only the filter value from the holder; loadImage(5) then
        // reloads everything.
        Filter filter = new Filter();
        filter.setFilterFilter(photoFilter.getFilter().getFilterFilter());
        IEManager.getInstance().setFilter(filter);
        IEManager.getInstance().loadImage(5);
    }

    /**
     * Reset music.
     */
    public void resetMusic() {
        // Reloads the player only. Unlike restart, the clips are not touched.
        reloadMusic();
    }

    /**
     * Apply text color
     */
    public void applyTextColor(SelectTextColorEvent event) {
        // Each text-styling method below acts only when the StickerView's current sticker is a
        // TextSticker. Each invalidates the container so the change is redrawn; other sticker
        // types are ignored.
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                com.valrerex.musicvideomaker.photomodule.background.bean.Color photoColor = event.getColor();
                // The bean's color is a resource id that is resolved here; the bean's own id is
                // passed along with the resolved value.
                textSticker.setTextColor(photoColor.getId(), MusicVideoMakerApplication.getInstance().getResources().getColor(photoColor.getColor()));
                container.invalidate();
            }
        }
    }

    /**
     * Apply text gradient
     */
    public void applyTextGradient(SelectTextGradientEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                com.valrerex.musicvideomaker.photomodule.background.bean.Gradient photoGradient = event.getGradient();
                int start = MusicVideoMakerApplication.getInstance().getResources().getColor(photoGradient.getStartColor());
                int end = MusicVideoMakerApplication.getInstance().getResources().getColor(photoGradient.getEndColor());
                Shader shader = null;
                // Type 2 builds a radial shader centred at the top middle of the sticker, with
                // radius getMaxWidth(). Any other type gives a vertical linear gradient from the
                // top down to the sticker height. CLAMP keeps the end colors beyond the gradient.
                if (photoGradient.getType() == 2) {
                    shader = new RadialGradient(textSticker.getWidth() / 2, 0, textSticker.getMaxWidth(), start, end, Shader.TileMode.CLAMP);
                } else {
                    shader = new LinearGradient(0, 0, 0, textSticker.getHeight(), start, end, Shader.TileMode.CLAMP);
                }

                textSticker.setTextShader(photoGradient.getId(), shader);
                container.invalidate();
            }
        }
    }

    /**
     * Apply text stroke color.
     */
    public void applyTextStrokeColor(SelectTextOutlineColorEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                com.valrerex.musicvideomaker.photomodule.background.bean.Color photoColor = event.getColor();
                // Same color resolution as applyTextColor, applied to the outline instead of the
                // fill.
                textSticker.setStrokeColor(photoColor.getId(), MusicVideoMakerApplication.getInstance().getResources().getColor(photoColor.getColor()));
                container.invalidate();
            }
        }
    }

    /**
     * Apply stroke gradient
     */
    public void applyStrokeGradient(OutlineGradientEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                com.valrerex.musicvideomaker.photomodule.background.bean.Gradient photoGradient = event.getGradient();
                int start = MusicVideoMakerApplication.getInstance().getResources().getColor(photoGradient.getStartColor());
                int end = MusicVideoMakerApplication.getInstance().getResources().getColor(photoGradient.getEndColor());
                Shader shader = null;
                // Same shader choice as applyTextGradient, applied to the outline instead of the
                // fill.
                if (photoGradient.getType() == 2) {
                    shader = new RadialGradient(textSticker.getWidth() / 2, 0, textSticker.getMaxWidth(), start, end, Shader.TileMode.CLAMP);
                } else {
                    shader = new LinearGradient(0, 0, 0, textSticker.getHeight(), start, end, Shader.TileMode.CLAMP);
                }

                textSticker.setStrokeShader(photoGradient.getId(), shader);
                container.invalidate();
            }
        }
    }

    /**
     * Apply stroke width
     */
    public void applyTextSpacing(OutlineThicknessEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                int value = event.getValue();
                // The thickness value maps to a stroke width of value / 10, so 50 gives 5.0; the
                // raw value is stored with it.
                float outlineWidth = value * 0.01f * 10;
                textSticker.setStrokeWidth(value, outlineWidth);
                container.invalidate();
            }
        }
    }

    /**
     * Apply letter spacing
     */
    public void applyTextSize(LetterSpacingEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                int value = event.getValue();
                // Letter spacing is value / 100, so 50 gives 0.5. updateLayout is needed because
                // spacing changes how the text is measured.
                float spacing = value * 0.01f * 1.0f;
                textSticker.setLetterSpacing(value, spacing);
                textSticker.updateLayout();
                container.invalidate();
            }
        }
    }

    /**
     * Apply line spacing
     */
    public void applyTextShadow(LineSpacingEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                int size = event.getValue();
                // Extra line spacing is a percentage of 20 dp: 50 at density 2 gives 40 × 0.5 = 20
                // px, with a multiplier of 1.0. The layout is rebuilt afterwards.
                float lineSpacing = ScreenUtils.dpToPx(20) * (size * 0.01f);
                textSticker.setLineSpacing(size, lineSpacing, 1.0f);
                textSticker.updateLayout();
                container.invalidate();
            }
        }
    }

    /**
     * Sets the text alignment on the selected TextSticker and rebuilds its layout, since alignment
     * moves every line.
     */
    public void onStickerAction(SelectTextAlignmentEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setAlignment(event.getAlignment()).updateLayout();
                container.invalidate();
            }
        }
    }

    /**
     * Apply text font
     */
    public void applyTextFont(SelectTextFontEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                Font font = event.getFont();
                int id = font.getId();
                // Font id Integer.MAX_VALUE clears the typeface to null; any other id loads its
                // typeface from the app assets at the font path.
                if (id == Integer.MAX_VALUE) {
                    textSticker.setTypeface(id, null);
                } else {
                    textSticker.setTypeface(id, Typeface.createFromAsset(MusicVideoMakerApplication.getInstance().getAssets(), font.getPath()));
                }
                textSticker.updateLayout();
                container.invalidate();
            }
        }
    }

    /**
     * Apply transparency
     */
    public void applyStickerAlpha(TransparencyEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                int value = event.getValue();
                float percent = value * 0.01f;
                // The transparency percentage becomes alpha 255 − 255 × percent, truncated: 0
                // gives 255, 40 gives 153 and 100 gives 0.
                int alpha = (int) (255 - 255 * percent);
                textSticker.setAlpha(value, alpha);
                container.invalidate();
            }
        }
    }

    /**
     * Turns the selected text sticker to the given angle.
     */
    public void onTextAction(SelectTextDegreeEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                // rotate is relative, so turning by the difference sets an absolute angle: a
                // current angle of 30 and a target of 90 rotate by 60.
                textSticker.rotate(event.getValue() - textSticker.getCurrentAngle());
                container.invalidate();
            }
        }
    }

    /**
     * Passes the shadow value straight to the selected TextSticker and redraws; other sticker
     * types are ignored.
     */
    public void onTextEffectAction(ShadowEvent event) {
        StickerView container = view.getStickerView();
        if (null != container) {
            Sticker sticker = container.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setShadow(event.getValue());
                container.invalidate();
            }
        }
    }

    /**
     * Synchronize sticker position when animating
     */
    public void syncStickerPosition() {
        // Recomputes sticker and text visibility for the animator's current fraction without
        // seeking the engine or the music.
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        if (playbackAnimator != null) {
            float value = (float) playbackAnimator.getAnimatedValue();
            long currentTime = (long) (value * totalDuration);
            view.getStickerView().setCurrentTime(currentTime, EditState.getInstance().getStickerTimes(), EditState.getInstance().getTextTimes(), totalDuration);
        }
    }

    /**
     * Add drawable sticker
     */
    public void addDrawableSticker(DrawableStickerEvent event) {
        if (null != event) {
            StickerTime stickerTime = event.getTime();
            String id = null;
            // When the event carries a timing, its id becomes the sticker id and the timing is
            // stored so that export finds it. Without one, a random UUID is used and the sticker
            // spans the whole preview on export.
            if (null != stickerTime) {
                id = stickerTime.getId();
                EditState.getInstance().addStickerTime(stickerTime);
            } else {
                id = UUID.randomUUID().toString();
            }
            Drawable drawable = event.getDrawable();
            int materialId = event.getSize();
            DrawableSticker sticker = new DrawableSticker(id, drawable, materialId);
            view.addImageSticker(sticker);
            // The new sticker is stored as EditState's finish-check sticker, which
            // updateStickerTime reselects.
            EditState.getInstance().setFinishCheck(sticker);
        }
    }

    /**
     * Call this method when sticker time changes
     */
    public void updateStickerTime() {
        if (EditState.getInstance().isFitPhotos()) {
            return;
        }

        // Reselects the stored sticker by id, then refreshes visibility at the current animator
        // time so edited timings take effect at once.
        Sticker sticker = EditState.getInstance().getFinishCheck();
        if (null != sticker) {
            view.getStickerView().selectSticker(sticker.getId());
        }

        if (null != playbackAnimator) {
            float value = (float) playbackAnimator.getAnimatedValue();
            long currentTime = (long) (value * totalDuration);
            view.getStickerView().setCurrentTime(currentTime, EditState.getInstance().getStickerTimes(), EditState.getInstance().getTextTimes(), totalDuration);
        }
    }

    /**
     * Called when sticker is touched down
     */
    public void onStickerSelected(Sticker sticker) {
        // Text selection stores the sticker as EditState's overlay and posts two events. Drawable
        // selection stores it as the finish-check sticker. Other sticker types are ignored.
        if (sticker instanceof TextSticker) {
            EditState.getInstance().setOverlay((TextSticker) sticker);
            new StickerSelectedEvent().post();
            new StickerChangedEvent().post();
        } else if (sticker instanceof DrawableSticker) {
            EditState.getInstance().setFinishCheck((DrawableSticker) sticker);
            new StickerTouchedDownEvent().post();
        }
    }

    /**
     * Forget the timing of the given sticker and announce its removal.
     */
    public void onStickerDeselected(Sticker sticker) {
        // Drops the sticker's timing by id through an id-only probe object, and clears the
        // matching EditState slot before posting the delete event.
        if (sticker instanceof DrawableSticker) {
            DrawableSticker drawableSticker = (DrawableSticker) sticker;
            StickerTime stickerTime = new StickerTime();
            stickerTime.setId(drawableSticker.getId());
            EditState.getInstance().removeStickerTime(stickerTime);
            EditState.getInstance().setFinishCheck(null);

            new DeleteStickerEvent().post();
        } else if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            TextTime textTime = new TextTime();
            textTime.setId(textSticker.getId());
            EditState.getInstance().removeTextTime(textTime);
            EditState.getInstance().setOverlay(null);

            new DeleteTextEvent().post();
        }
    }

    /**
     * Clear sticker selection.
     */
    public void clearSelection() {
        // Clears both selection slots in EditState, then posts ImageSelectedEvent.
        EditState.getInstance().setFinishCheck(null);
        EditState.getInstance().setOverlay(null);
        new ImageSelectedEvent().post();
    }

    /**
     * Update frame on preview
     */
    public void onFrameSelected(BackgroundChangedEvent event) {
        // Only the background path reaches the view; the engine clips are not changed.
        view.setBackgroundPath(event.getBackground().getPath());
    }

    /**
     * Release the current sticker, if any.
     *
     * @return true if there was a current sticker
     */
    public boolean dismissCurrentSticker() {
        if (view.getStickerView() != null && view.getStickerView().getCurrentSticker() != null) {
            view.getStickerView().unselectCurrentSticker();
            return true;
        }
        return false;
    }

    /**
     * Input text edit.
     */
    public void onTextEdit(InputTextEvent event) {
        if (null != event) {
            // An editing event rewrites the current TextSticker's text; any other event creates a
            // new text sticker.
            if (event.isEditing()) {
                StickerView stickerContainer = view.getStickerView();
                if (null != stickerContainer) {
                    Sticker sticker = stickerContainer.getCurrentSticker();
                    if (sticker instanceof TextSticker) {
                        TextSticker textSticker = (TextSticker) sticker;
                        textSticker.setText(event.getText());
                        textSticker.updateLayout();
                        stickerContainer.invalidate();
                        EditState.getInstance().setOverlay(textSticker);
                        new StickerChangedEvent().post();
                    }
                }
            } else {
                // New text gets a fresh UUID timing spanning 0–100, the whole preview on export.
                // The timing is stored before the sticker is built, so both share the id.
                TextTime textTime = new TextTime();
                String id = UUID.randomUUID().toString();
                textTime.setId(id);
                textTime.setStart(0);
                textTime.setEnd(100);
                EditState.getInstance().addTextTime(textTime);
                // The text box is the screen width minus 100 dp wide and 50 dp high; the text
                // starts white, at size 20 and centred.
                int vw = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(100);
                int vh = ScreenUtils.dpToPx(50);
                int color = MusicVideoMakerApplication.getInstance().getResources().getColor(R.color.white_color);
                TextSticker sticker = new TextSticker(view.getContext(), textTime.getId(), vw, vh, ScreenUtils.dpToPx(10));
                sticker.setText(event.getText());
                sticker.setSolidTextColor(color);
                sticker.setTextSize(20.0f);
                sticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                sticker.updateLayout();
                view.addTextSticker(sticker);

                // The new sticker becomes the overlay and a StickerChangedEvent is posted, as for
                // edits.
                EditState.getInstance().setOverlay(sticker);
                new StickerChangedEvent().post();
            }
        }
    }
}
