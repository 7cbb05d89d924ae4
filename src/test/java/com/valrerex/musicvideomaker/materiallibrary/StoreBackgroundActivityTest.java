/*
 * Tests the background store with a local FileServer that StoreDevice.serve() starts before each
 * test and StoreDevice.stop() ends after it. Items are driven by clicks on each row's
 * free_use_layout. One test takes a locked item through the rating prompt, the unlock, a download
 * whose zip is gone afterwards leaving six files, and use, which finishes the store. The other
 * test starts with the rating already given, so the first click unlocks the item for about ten
 * minutes, and a freshly built activity still shows that one item as free.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreBackgroundListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackground;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.storage.StorePaths;
import app.util.AppPreferences;
import localserver.FileServer;
import repository.FrameRepository;

@RunWith(RobolectricTestRunner.class)
public class StoreBackgroundActivityTest {
    /**
     * A new server per test, paired with StoreDevice.stop in tearDown.
     */
    private FileServer server;
    private StoreBackgroundActivity activity;
    private RecyclerView list;
    private StoreBackgroundListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        server = StoreDevice.serve();
        activity = Robolectric.buildActivity(StoreBackgroundActivity.class).setup().get();
        list = activity.findViewById(R.id.store_background_list_view);
        adapter = (StoreBackgroundListAdapter) list.getAdapter();
    }

    @After
    public void tearDown() {
        StoreDevice.stop(server);
    }

    @Test
    public void itemAsksForRatingThenUnlocksDownloadsAndUseClosesTheStore() throws Exception {
        StoreBackground background = (StoreBackground) adapter.getItem(1);
        // The first click on a locked item, with no rating given yet, opens the rating-to-unlock
        // dialog and leaves it locked.
        StoreDevice.click(list, 1, R.id.free_use_layout);
        RatingToUnlockDialog dialog = (RatingToUnlockDialog) ShadowDialog.getLatestDialog();
        assertFalse(background.isFree());
        dialog.findViewById(R.id.positive_view).performClick();

        // After the rating, the next click unlocks the item.
        StoreDevice.click(list, 1, R.id.free_use_layout);
        StoreDevice.await(background::isFree);
        StoreDevice.click(list, 1, R.id.free_use_layout);
        File zip = new File(StorePaths.backgroundPath("b1"), "background.zip");
        // Waiting for both status 2 and the zip's removal makes sure the file count below sees
        // only extracted contents.
        StoreDevice.await(() -> background.getStatus() == 2 && !zip.exists());
        assertEquals(6, new File(StorePaths.backgroundPath("b1")).list().length);

        StoreDevice.click(list, 1, R.id.free_use_layout);
        // Using a downloaded background hands it to FrameRepository and closes the store.
        assertEquals(background, FrameRepository.getInstance().getBackground());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemIsUnlockedForTenMinutesWhenNoAdLoads() throws Exception {
        // With the rating already answered, no dialog appears and the first click goes straight to
        // unlocking.
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(true);
        StoreBackground background = (StoreBackground) adapter.getItem(2);
        assertFalse(background.isFree());
        StoreDevice.click(list, 2, R.id.free_use_layout);
        StoreDevice.await(background::isFree);
        // An expiry more than nine minutes ahead fits a ten-minute unlock minus the time the test
        // has taken.
        assertTrue(background.getExpireTime() > System.currentTimeMillis() + 9 * 60 * 1000);
        // The saved list holds the id with quotes around it, so the match includes the quote
        // characters.
        assertTrue(AppPreferences.getInstance().getFreeStoreBackgrounds().contains("\"b2\""));
        assertEquals(View.VISIBLE, StoreDevice.row(list, 2).findViewById(R.id.use_view).getVisibility());

        // A new activity reads the saved state: item 2 stays free and item 1 stays locked, so the
        // unlock applies per item.
        RecyclerView reloaded = Robolectric.buildActivity(StoreBackgroundActivity.class).setup().get()
                .findViewById(R.id.store_background_list_view);
        assertTrue(((StoreBackground) ((StoreBackgroundListAdapter) reloaded.getAdapter()).getItem(2)).isFree());
        assertFalse(((StoreBackground) ((StoreBackgroundListAdapter) reloaded.getAdapter()).getItem(1)).isFree());
    }
}
