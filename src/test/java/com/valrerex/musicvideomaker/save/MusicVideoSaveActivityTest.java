/*
 * Drives the save screen through Robolectric by posting the events the saving pipeline posts
 * (progress, a finished path, a failure) and then checks the donut, the video view, toasts, the
 * home button and the share row. Only the first test registers this object on the default
 * EventBus, so that it can catch the HomeEvent the home button posts. tearDown unregisters it and
 * pauses, stops and destroys the activity after every test, so each test must assign controller.
 */
package com.valrerex.musicvideomaker.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.save.view.DonutProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.shape.base.HomeEvent;
import mediastore.TestMedia;
import saveevent.SaveFailEvent;
import saveevent.SaveProgressEvent;
import share.ImageShareTask;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoSaveActivityTest {

    /**
     * Set by onEvent when the activity posts a HomeEvent. It stays null unless this test object is
     * registered on the bus.
     */
    private HomeEvent home;

    @Subscribe
    public void onEvent(HomeEvent event) {
        home = event;
    }

    /**
     * Every test assigns this, and tearDown drives the lifecycle down through it. A test that left
     * it null would fail in tearDown.
     */
    private ActivityController<MusicVideoSaveActivity> controller;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    @Test
    public void showsProgressThenTheSavedVideoAndHomeGoesHome() {
        // Registration has to happen before the home click at the end, or home stays null.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(MusicVideoSaveActivity.class).setup();
        MusicVideoSaveActivity activity = controller.get();
        DonutProgress progress = activity.findViewById(R.id.save_progress_view);

        // The assertion needs 42.5 to show as 42 and the later, lower 10 to leave it there, so
        // progress is truncated to an int and never moves back.
        new SaveProgressEvent(42.5f).post();
        new SaveProgressEvent(10f).post();
        assertEquals(42, progress.getProgress());

        // A finished path hides the donut, shows the video view and toasts the path.
        new ImageShareTask("/movies/1.mp4").post();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals("Saved to /movies/1.mp4", ShadowToast.getTextOfLatestToast());

        // Home both posts a HomeEvent to the bus and finishes the activity.
        activity.findViewById(R.id.home_view).performClick();
        assertNotNull(home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureShowsItsToast() {
        controller = Robolectric.buildActivity(MusicVideoSaveActivity.class).setup();
        MusicVideoSaveActivity activity = controller.get();
        // No bus registration is needed, because only the toast text is compared, against the
        // string resource.
        new SaveFailEvent().post();
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A fixed 360 by 640 dp screen keeps the layout size the same on every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void shareRowScrollsOnScreenAndOpensTheChooserWithTheVideo() throws Exception {
        // Serves external storage through the test media provider, so the saved path can be turned
        // into a shareable URI.
        TestMedia.serve();
        controller = Robolectric.buildActivity(MusicVideoSaveActivity.class).setup();
        MusicVideoSaveActivity activity = controller.get();
        // photo writes a small file under the served root, and its path is what the activity
        // receives as the saved video.
        new ImageShareTask(TestMedia.photo("Movies/1.mp4", 0).getPath()).post();
        View share = activity.findViewById(R.id.other_layout);
        // Runs the posted work on the main looper, so layout has happened before sizes are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Asks the scrolling parents to bring the whole row on screen at once (immediate = true),
        // then idles so the scroll applies.
        share.requestRectangleOnScreen(new Rect(0, 0, share.getWidth(), share.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue(share.getGlobalVisibleRect(seen));
        // A visible height equal to the full height means no part of the row is clipped.
        assertEquals(share.getHeight(), seen.height());

        share.performClick();
        // The chooser wraps the send intent in EXTRA_INTENT. Its stream only has to end with the
        // file name, whatever URI scheme wraps the path.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/1.mp4"));
    }
}
