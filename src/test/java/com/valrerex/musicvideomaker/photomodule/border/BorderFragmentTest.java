/*
 * Tests the border panel's sliders and its layout for two EffectCache positions. open() attaches
 * the fragment to a fresh activity. Each test sets EffectCache and EditState first, because the
 * fragment reads them when it is attached. The subscriber fields record the border and corner
 * events that slider changes post. tearDown unregisters and resets EditState.
 */
package com.valrerex.musicvideomaker.photomodule.border;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.musicvideomaker.R;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import border.BorderChangedEvent;
import border.CornerChangedEvent;
import cache.EditState;
import cache.EffectCache;

@RunWith(RobolectricTestRunner.class)
public class BorderFragmentTest {

    /**
     * Set when a BorderChangedEvent arrives.
     */
    private BorderChangedEvent border;
    /**
     * Set when a CornerChangedEvent arrives.
     */
    private CornerChangedEvent corner;

    @Subscribe
    public void onBorder(BorderChangedEvent event) {
        border = event;
    }

    @Subscribe
    public void onCorner(CornerChangedEvent event) {
        corner = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    private AppCompatActivity open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BorderFragment.newInstance()).commitNow();
        return activity;
    }

    @Test
    public void collageSlidersSetBorderAndCorner() {
        EffectCache.getInstance().setPosition(1);
        // frameIndex holds the border width, which the label shows as "10" when the panel opens.
        EditState.getInstance().setFrameIndex(10);
        AppCompatActivity activity = open();
        assertEquals("10", ((TextView) activity.findViewById(R.id.border_view)).getText().toString());
        // Registered after opening, so the non-null checks below can only pass through events that
        // the slider changes post.
        EventBus.getDefault().register(this);

        ((IndicatorSeekBar) activity.findViewById(R.id.border_seek_bar)).setProgress(30);
        ((IndicatorSeekBar) activity.findViewById(R.id.corner_seek_bar)).setProgress(12);
        // Setting progress on each IndicatorSeekBar fires its listener, which writes frameIndex
        // and cornerSize and posts one event each.
        assertEquals(30, EditState.getInstance().getFrameIndex());
        assertEquals(12, EditState.getInstance().getCornerSize());
        assertEquals("30", ((TextView) activity.findViewById(R.id.border_view)).getText().toString());
        assertNotNull(border);
        assertNotNull(corner);
    }

    @Test
    public void freestyleHasNoCornerRow() {
        // With position 2 the corner row is GONE.
        EffectCache.getInstance().setPosition(2);
        assertEquals(View.GONE, open().findViewById(R.id.corner_layout).getVisibility());
    }
}
