/*
 * Tests the doodle panel's pen, size, undo and colour controls. The subscribers append each pen,
 * size or undo event to one list in arrival order, so its size and order can be checked. Starting
 * values go into EditState before the fragment is attached. A colour is picked through the
 * DoodleColorDialog that Robolectric reports as the latest dialog. tearDown unregisters and resets
 * EditState.
 */
package com.valrerex.musicvideomaker.photomodule.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.doodle.view.DoodleColorDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.decor.SpacingValues;
import cache.EditState;
import doodle.SelectDoodlePenEvent;
import doodle.SelectDoodleUndoEvent;

@RunWith(RobolectricTestRunner.class)
public class DoodleFragmentTest {

    /**
     * Holds pen, size and undo events in the order they were posted.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onPen(SelectDoodlePenEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onSize(SpacingValues event) {
        events.add(event);
    }

    @Subscribe
    public void onUndo(SelectDoodleUndoEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    @Test
    public void panelSetsStrokeSizeAndColourForTheSketchView() {
        // The assertions show textIndex tracks the pen mode, from 2 to 1 after the eraser tap, and
        // photoIndex the stroke size, from SPACE_4 to SPACE_12 after size 3.
        EditState.getInstance().setTextIndex(2);
        EditState.getInstance().setPhotoIndex(SpacingValues.SPACE_4);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DoodleFragment.newInstance()).commitNow();

        activity.findViewById(R.id.eraser_view).performClick();
        activity.findViewById(R.id.size_3_layout).performClick();
        activity.findViewById(R.id.undo_view).performClick();
        assertEquals(1, EditState.getInstance().getTextIndex());
        assertEquals(SpacingValues.SPACE_12, EditState.getInstance().getPhotoIndex());
        // Three taps post three events, and the eraser's pen event comes first.
        assertEquals(3, events.size());
        assertTrue(events.get(0) instanceof SelectDoodlePenEvent);

        activity.findViewById(R.id.color_view).performClick();
        DoodleColorDialog dialog = (DoodleColorDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.palette_color_2_view).performClick();
        // The packed colour int of palette entry 2 is stored in textEnd.
        assertEquals(-11993362, EditState.getInstance().getTextEnd());
    }
}
