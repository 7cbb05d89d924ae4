/*
 * Runs MusicVideoActivity under Robolectric with twelve photos in the shared selection and
 * shadowed media players, and checks the preview it builds, the strip and panel controls, photo
 * add and remove events, saving and leaving. setUp fills SelectedPhotos, sets effect position 4
 * and waits until IEManager has clips and EditState is no longer fitting photos. Tests that change
 * the clips wait for that fit flag to clear again. The create listener keeps the latest
 * MediaPlayer in music so tests can read its playing state. Panels are opened by posting their
 * events rather than by clicking.
 */
package com.valrerex.musicvideomaker.musicvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.createchance.imageeditor.IEClip;
import com.createchance.imageeditor.IEManager;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.music.MusicFragment;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.save.MusicVideoSaveActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cache.event.CacheClearEvent;
import app.shape.base.HomeEvent;
import app.util.StorageUtils;
import cache.EditState;
import cache.EffectCache;
import fit.FitEffectHandler;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;
import selection.SelectedPhotos;
import share.ImageShareTask;
import time.TimeEffectHandler;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoActivityTest {

    private ActivityController<MusicVideoActivity> controller;
    private MusicVideoActivity activity;
    /**
     * Holds the most recent MediaPlayer created while the test runs, captured by the listener set
     * in setUp.
     */
    private MediaPlayer music;

    @Before
    public void setUp() {
        SelectedPhotos.getInstance().clear();
        // Every source reports a 20000 ms duration, which the music panel later shows as 00:20.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
        // no frames are drawn on their own, so the preview stays in play until paused
        ShadowChoreographer.setPaused(true);
        // Twelve photos with ids 0 to 11 and paths /photos/0.jpg to /photos/11.jpg.
        for (int i = 0; i < 12; i++) {
            SelectedPhotos.getInstance().add(new Photo(i, "Camera", "image/jpeg", "/photos/" + i + ".jpg"));
        }
        EffectCache.getInstance().setPosition(4);
        controller = Robolectric.buildActivity(MusicVideoActivity.class).setup();
        activity = controller.get();
        await(() -> IEManager.getInstance().getClipList().size() > 0 && !EditState.getInstance().isFitPhotos());
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle and empties the selection singleton, which outlives each
        // test's activity.
        controller.pause().stop().destroy();
        SelectedPhotos.getInstance().clear();
    }

    /**
     * Idles the main looper in 20 ms steps for at most 500 rounds, so up to 10 s of looper time,
     * then asserts the condition once more; unlike StoreDevice.await it starts no services.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void buildsOneClipPerPhotoLoopingBackWithTheDefaultMusicAndPlays() {
        List<IEClip> clips = IEManager.getInstance().getClipList();
        // Twelve photos give 13 clips: the last clip repeats the first photo, as the check on
        // photos 0 and 12 shows.
        assertEquals(13, clips.size());
        assertEquals(24100, IEManager.getInstance().getTotalDuration());
        assertEquals(4000, clips.get(2).getStartTime());
        assertEquals(EditState.getInstance().getPhotos().get(0), EditState.getInstance().getPhotos().get(12));
        File song = new File(EditState.getInstance().getMusic().getPath());
        assertEquals("Soar.mp3", song.getName());
        assertTrue(song.isFile());

        // 600 ms of looper time lets playback start before the play state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(music.isPlaying());
        activity.findViewById(R.id.play_pause_view).performClick();
        assertFalse(music.isPlaying());
        activity.findViewById(R.id.play_pause_view).performClick();
        assertTrue(music.isPlaying());
    }

    @Test
    public void scrubbingThePhotoStripSeeks() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView strip = activity.findViewById(R.id.photo_list_view);
        // Events are timed from uptime: the down at x=300 pauses the music, twenty moves from
        // x=290 to x=100, one second apart, drag the strip, and the up at x=100 ends the drag.
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        assertFalse(music.isPlaying());
        for (int x = 290; x >= 100; x -= 10) {
            t += 1000;
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 10, 0));
        await(() -> !EditState.getInstance().isFitPhotos());
        TextView time = activity.findViewById(R.id.start_time_view);
        // A seek away from the start shows a time other than 00:00.
        assertNotEquals("00:00", time.getText().toString());
    }

    @Test
    public void addingAndRemovingPhotosRebuildsTheClips() {
        Photo added = new Photo(99, "Camera", "image/jpeg", "/photos/99.jpg");
        // The photo goes into SelectedPhotos and the event is posted; with 13 photos there are 14
        // clips, and the new photo sits at index 12, just before the repeated first photo.
        SelectedPhotos.getInstance().add(added);
        new AddPhotoEvent(added).post();
        await(() -> IEManager.getInstance().getClipList().size() == 14 && !EditState.getInstance().isFitPhotos());
        assertEquals("/photos/99.jpg", EditState.getInstance().getPhotos().get(12).getPath());

        SelectedPhotos.getInstance().remove(added);
        new RemovePhotoEvent(added).post();
        await(() -> IEManager.getInstance().getClipList().size() == 13 && !EditState.getInstance().isFitPhotos());
    }

    @Test
    public void originalInTheFitPanelRefitsEveryClip() {
        // Posting FitEffectHandler opens the fit panel; 200 ms of looper time lets it appear
        // before Original is clicked.
        new FitEffectHandler().post();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.findViewById(R.id.original_layout).performClick();
        await(() -> !EditState.getInstance().isFitPhotos());
        for (IEClip clip : IEManager.getInstance().getClipList()) {
            // Every clip is expected at fit type 2 after the refit.
            assertEquals(2, clip.getFitType());
        }
    }

    @Test
    public void saveOpensTheSaveScreenAndWritesTheVideo() {
        activity.findViewById(R.id.save_view).performClick();
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicVideoSaveActivity.class.getName(), save.getComponent().getClassName());
        // The test subscribes itself for the ImageShareTask that names the written video, and
        // unsubscribes afterwards so it gets no events from later tests.
        EventBus.getDefault().register(this);
        await(() -> saved != null);
        EventBus.getDefault().unregister(this);
        File video = new File(saved.getPath());
        assertTrue(video.isFile());
        assertTrue(video.getPath(), video.getPath().endsWith(".mp4"));
        assertEquals(StorageUtils.getMusicVideoMakerDirectory(), video.getParent());
    }

    /**
     * Filled by onSaved when EventBus delivers the task; null until the save finishes.
     */
    private ImageShareTask saved;

    @Subscribe
    public void onSaved(ImageShareTask event) {
        saved = event;
    }

    @Test
    public void backAsksBeforeLeavingAndHomeFinishes() {
        activity.findViewById(R.id.back_view).performClick();
        // The back click only shows a dialog; the activity finishes once a HomeEvent is posted.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(!activity.isFinishing());
        new HomeEvent().post();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timePanelShowsItsBarInsideTheScreen() {
        // Frames must run here so the panel is laid out and its bar gets a real position.
        ShadowChoreographer.setPaused(false);
        new TimeEffectHandler().post();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bar = activity.findViewById(R.id.time_seek_bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar's top must be below the window's top edge, and its bottom within the decor
        // view's height.
        assertTrue(at[1] > 0 && at[1] + bar.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    @Test
    public void musicPanelShowsTheMusicAndPlaysAndPausesIt() {
        // After this event the fragment manager holds a MusicFragment, whose view is searched
        // below.
        new CacheClearEvent().post();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View panel = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicFragment).findFirst().get().requireView();
        TextView end = panel.findViewById(R.id.end_time_view);
        // The 20000 ms from the media info provider shows as 00:20, and the name Soar is Soar.mp3
        // without its extension.
        await(() -> "00:20".contentEquals(end.getText()));
        assertEquals("Soar", ((TextView) panel.findViewById(R.id.name_view)).getText().toString());
        panel.findViewById(R.id.play_pause_view).performClick();
        assertTrue(music.isPlaying());
        panel.findViewById(R.id.play_pause_view).performClick();
        assertFalse(music.isPlaying());
    }
}
