/*
 * Checks the time list for stickers and texts in the music video, and the text time page.
 * StickerTimeListFragment lists StickerTime entries from EditState and shows its empty layout once
 * a DeleteStickerEvent arrives after the last entry has been removed. TextTimeFragment shows the
 * start and end of the TextTime whose id matches the current TextSticker overlay on its range seek
 * bar. Entries are added to EditState before each fragment is added and removed afterwards.
 */
package com.valrerex.musicvideomaker.photomodule.sticker;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cache.EditState;
import com.valrerex.musicvideomaker.photomodule.common.view.RangeSeekBar;
import com.valrerex.musicvideomaker.photomodule.text.TextTimeFragment;
import com.valrerex.musicvideomaker.photomodule.text.bean.TextTime;
import sticker.handler.TextSticker;
import stickerevent.DeleteStickerEvent;

/** Job 5: the music video's sticker and text times are shown, and the list follows deletions. */
@RunWith(RobolectricTestRunner.class)
public class StickerTimeListFragmentTest {

    /**
     * Runs even when a test fails, so the "a" entry does not stay in EditState. Like the test
     * itself, it removes through a new StickerTime built by the same helper.
     */
    @After
    public void tearDown() {
        EditState.getInstance().removeStickerTime(time("a"));
    }

    /**
     * Builds a StickerTime with the given id that runs from 20 to 80.
     */
    private static StickerTime time(String id) {
        StickerTime time = new StickerTime();
        time.setId(id);
        time.setStartTime(20);
        time.setEndTime(80);
        return time;
    }

    @Test
    public void listsTimesAndShowsEmptyWhenAllDeleted() {
        EditState.getInstance().addStickerTime(time("a"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StickerTimeListFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.sticker_time_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Removing the entry alone does not change the list; the fragment refreshes on the
        // DeleteStickerEvent that follows.
        EditState.getInstance().removeStickerTime(time("a"));
        new DeleteStickerEvent().post();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void textTimePageShowsTheSelectedTextsRange() {
        // The activity is created first because the TextSticker needs it as a context.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TextTime time = new TextTime();
        time.setId("t1");
        time.setStart(10);
        time.setEnd(60);
        EditState.getInstance().addTextTime(time);
        // The overlay's id "t1" matches the text time's id, which is how the fragment finds the
        // range to show.
        EditState.getInstance().setOverlay(new TextSticker(activity, "t1", 600, 100, 10));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TextTimeFragment.newInstance()).commitNow();
        float[] range = ((RangeSeekBar) activity.findViewById(R.id.range_seek_bar)).getCurrentRange();
        // The range seek bar shows the text's start of 10 and end of 60, to within 0.01.
        assertEquals(10, range[0], 0.01f);
        assertEquals(60, range[1], 0.01f);
        // Cleanup here runs only when the assertions pass, since there is no finally block or
        // tear-down for it.
        EditState.getInstance().removeTextTime(time);
        EditState.getInstance().setOverlay(null);
    }
}
