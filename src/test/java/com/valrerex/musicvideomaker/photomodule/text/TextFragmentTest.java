/*
 * Robolectric test that hosts the text fragment in a bare FragmentActivity, drives it by clicks
 * and catches the events it posts on the default EventBus. The test object registers itself, so
 * its three subscriber methods keep the last font event, keep the last alignment event and count
 * detail events while the fragment runs. The shared singletons EditState and EffectCache are set
 * before the fragment is added. tearDown undoes the registration and clears the overlay, so later
 * tests start without them.
 */
package com.valrerex.musicvideomaker.photomodule.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Layout;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cache.EditState;
import cache.EffectCache;
import sticker.handler.TextSticker;
import text.SelectTextAlignmentEvent;
import text.SelectTextFontEvent;
import text.ShowTextDetailsEvent;

/** Job 4: the text panel's pages post the style the user picks for the selected text. */
@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {

    /**
     * The last event seen by each subscriber; it stays null until a page posts the matching event.
     */
    private SelectTextFontEvent font;
    private SelectTextAlignmentEvent alignment;
    /**
     * Counts ShowTextDetailsEvent posts; the test expects exactly two by its end.
     */
    private int details;

    @Subscribe
    public void onFont(SelectTextFontEvent event) {
        font = event;
    }

    @Subscribe
    public void onAlignment(SelectTextAlignmentEvent event) {
        alignment = event;
    }

    @Subscribe
    public void onDetails(ShowTextDetailsEvent event) {
        details++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // EditState is a process-wide singleton, so without this the text overlay would carry into
        // the next test.
        EditState.getInstance().setOverlay(null);
    }

    @Test
    public void fontAndAlignmentPagesPostTheChoice() {
        EventBus.getDefault().register(this);
        EffectCache.getInstance().setPosition(1);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The overlay is stored before commitNow, which builds the fragment's view at once.
        EditState.getInstance().setOverlay(new TextSticker(activity, "t1", 600, 100, 10).setText("Hi").updateLayout());
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TextFragment.newInstance()).commitNow();
        // With a text overlay and position 1 set, the time entry is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.time_layout).getVisibility());

        activity.findViewById(R.id.font_layout).performClick();
        // Runs the main-looper tasks posted by the click, so the font page is in place before the
        // list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fonts = activity.findViewById(R.id.font_list_view);
        // Zero specs are UNSPECIFIED; the layout that follows gives the list bounds so it binds
        // child views, without which getChildAt(1) would be null.
        fonts.measure(0, 0);
        fonts.layout(0, 0, 1000, 1000);
        assertEquals(3, fonts.getAdapter().getItemCount());
        // Child 1 is the second of the three fonts; the chosen font's asset path is read back from
        // the posted event.
        fonts.getChildAt(1).performClick();
        assertEquals("Fonts/Mono-Oblique.ttf", font.getFont().getPath());

        activity.findViewById(R.id.edit_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.align_left_view).performClick();
        assertEquals(Layout.Alignment.ALIGN_NORMAL, alignment.getAlignment());
        assertEquals(2, details);
    }
}
