/*
 * Checks the rotate fragment's controls for the selected photo. The 90° button and the drag dial
 * change the angle kept per photo index in AngleCache, and each turn is posted as a ValueHolder
 * event; zoom-in posts a Metrics event. Which photo is selected comes from the EditState pick
 * index, set before the fragment is added. Both events are collected, in the order they arrive,
 * into one list, and the tear-down clears AngleCache and EditState along with the subscription.
 */
package com.valrerex.musicvideomaker.photomodule.rotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.rotate.view.RotateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.rotation.AngleCache;
import app.util.ScreenUtils;
import base.BaseItem;
import cache.EditState;
import model.Metrics;
import model.ValueHolder;

@RunWith(RobolectricTestRunner.class)
public class RotateFragmentTest {

    /**
     * Both handlers add to this list, so the order of entries is the order in which the events
     * were posted.
     */
    private final List<BaseItem> events = new ArrayList<>();

    @Subscribe
    public void onRotate(ValueHolder event) {
        events.add(event);
    }

    @Subscribe
    public void onZoomIn(Metrics event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AngleCache.getInstance().clear();
        EditState.getInstance().reset();
    }

    @Test
    public void buttonsTurnAndZoomTheSelectedPhoto() {
        // Photo 1 is selected and already turned by 150°.
        EditState.getInstance().setPickIndex(1);
        AngleCache.getInstance().putAngle(1, 150);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RotateFragment.newInstance()).commitNow();

        activity.findViewById(R.id.rotate_ninety_layout).performClick();
        activity.findViewById(R.id.zoom_in_layout).performClick();
        // 150 + 90 = 240, which is kept in the range −180..180 as 240 − 360 = −120.
        assertEquals(-120f, AngleCache.getInstance().getAngle(1), 0f);
        // The first event carries the turn step of 90, not the new angle.
        assertEquals(90, ((ValueHolder) events.get(0)).getValue());
        assertTrue(events.get(1) instanceof Metrics);
    }

    @Test
    public void dialTurnsThePhotoBackToTheAngleItHadBeforeANinetyDegreeTurn() {
        EditState.getInstance().setPickIndex(0);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RotateFragment.newInstance()).commitNow();
        // Lets the fragment finish any posted setup before the dial is touched.
        shadowOf(Looper.getMainLooper()).idle();
        RotateView dial = activity.findViewById(R.id.rotate_view);

        drag(dial, 30);
        activity.findViewById(R.id.rotate_ninety_layout).performClick();
        drag(dial, -90);
        assertEquals(30f, AngleCache.getInstance().getAngle(0), 0f);
        // The last event carries the dial's −90 step.
        assertEquals(-90, ((ValueHolder) events.get(events.size() - 1)).getValue());
    }

    /**
     * Sends a down then a move to the dial at the same time, moving left from x = 1000 for
     * positive degrees. The distance uses 4 dp per degree, plus half a degree in the drag's
     * direction so that rounding lands on the requested value; for example, 30 gives 30.5 ×
     * dpToPx(4).
     */
    private static void drag(RotateView dial, int degrees) {
        long now = SystemClock.uptimeMillis();
        float distance = (degrees + Math.signum(degrees) * 0.5f) * ScreenUtils.dpToPx(4f);
        dial.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000, 0, 0));
        dial.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1000 - distance, 0, 0));
    }
}
