/*
 * Robolectric test that adds the time fragment to an AppCompatActivity and ends a drag on its seek
 * bar. It then checks the shared EditState, the label and the posted TimeChangedEvent. The test
 * object subscribes on the default EventBus to keep the last TimeChangedEvent. EditState is reset
 * before and after, so its values start fresh.
 */
package com.valrerex.musicvideomaker.photomodule.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.musicvideomaker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cache.EditState;
import time.TimeChangedEvent;

@RunWith(RobolectricTestRunner.class)
public class TimeFragmentTest {

    private TimeChangedEvent event;

    @Subscribe
    public void onEvent(TimeChangedEvent event) {
        this.event = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    @Test
    public void draggingSetsSecondsPerPhoto() {
        // After this reset the bar is expected to start at progress 1.
        EditState.getInstance().reset();
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TimeFragment.newInstance()).commitNow();
        SeekBar bar = activity.findViewById(R.id.time_seek_bar);
        assertEquals(1, bar.getProgress());

        bar.setProgress(4);
        // setProgress alone does not end a drag, so the listener's onStopTrackingTouch is called
        // directly, as when the user lets go.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Progress 4 is expected to store 5, one more than the progress, and to show "5 s".
        assertEquals(5, EditState.getInstance().getColorMode());
        assertEquals("5 s", ((TextView) activity.findViewById(R.id.time_view)).getText().toString());
        assertNotNull(event);
    }
}
