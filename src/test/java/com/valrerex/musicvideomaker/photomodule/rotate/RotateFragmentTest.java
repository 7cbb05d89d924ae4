package com.valrerex.musicvideomaker.photomodule.rotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.musicvideomaker.R;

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
import base.BaseItem;
import cache.EditState;
import model.Metrics;
import model.ValueHolder;

@RunWith(RobolectricTestRunner.class)
public class RotateFragmentTest {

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
        EditState.getInstance().setPickIndex(1);
        AngleCache.getInstance().putAngle(1, 150);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RotateFragment.newInstance()).commitNow();

        activity.findViewById(R.id.rotate_ninety_layout).performClick();
        activity.findViewById(R.id.zoom_in_layout).performClick();
        assertEquals(-120f, AngleCache.getInstance().getAngle(1), 0f);
        assertEquals(90, ((ValueHolder) events.get(0)).getValue());
        assertTrue(events.get(1) instanceof Metrics);
    }
}
