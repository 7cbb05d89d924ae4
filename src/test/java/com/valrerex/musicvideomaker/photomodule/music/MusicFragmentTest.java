/*
 * Checks that the music fragment shows the chosen song's name and length, turns seek-bar progress
 * into a start time, and closes when confirmed. The song's duration is faked through Robolectric's
 * media player shadow, and the song goes into the shared EditState singleton before the fragment
 * is added, because the fragment reads it when it starts. Closing is seen through a BackgroundPage
 * event that this test class receives on EventBus. The tear-down unregisters the class and resets
 * EditState so that no other test sees this song.
 */
package com.valrerex.musicvideomaker.photomodule.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cache.EditState;
import galbelia.BackgroundPage;

@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {

    /**
     * Holds the last BackgroundPage event received; it stays null until the confirm button posts
     * one.
     */
    private BackgroundPage closed;

    @Subscribe
    public void onEvent(BackgroundPage event) {
        closed = event;
    }

    /**
     * Runs even when an assertion fails, so neither the EventBus subscription nor the picked music
     * carries over into the next test.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    @Test
    public void startPointSkipsTheLastThreeSecondsAndConfirmCloses() {
        Music music = new Music();
        music.setName("Soar");
        music.setPath("/music/Soar.mp3");
        // Tells the media player shadow that this path plays for 60000 ms, so the fragment can
        // read a one-minute length without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        EditState.getInstance().setMusic(music);
        // Registered before the confirm click, or the BackgroundPage event would be posted with no
        // subscriber and closed would stay null.
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MusicFragment.newInstance()).commitNow();
        // Runs any work the fragment posted to the main looper, such as filling in the name and
        // time labels.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Soar", ((TextView) activity.findViewById(R.id.name_view)).getText().toString());
        // 60000 ms is shown as minutes and seconds, so it reads "01:00".
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.end_time_view)).getText().toString());

        SeekBar bar = activity.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Progress counts as a share of the song here: 50 gives 50% of 60000 ms, which is 30000.
        listener.onProgressChanged(bar, 50, true);
        assertEquals(30000, EditState.getInstance().getMusicStartTime());
        // 99 would give 59400 ms, but the start is capped three seconds before the end, 60000 −
        // 3000 = 57000, so some music is always left to play.
        listener.onProgressChanged(bar, 99, true);
        assertEquals(57000, EditState.getInstance().getMusicStartTime());
        assertEquals("00:57", ((TextView) activity.findViewById(R.id.start_time_view)).getText().toString());

        activity.findViewById(R.id.confirm_view).performClick();
        assertNotNull(closed);
    }
}
