/*
 * Opens the background and sticker stores under Robolectric against the local file server that
 * StoreDevice starts, taps row 1 to reach each details screen, and checks that the pack downloads
 * and that using it closes both screens. setUp must call StoreDevice.serve before setting the
 * rating flag, because serve resets that flag to false along with the free-item lists; tearDown
 * stops the server and resets the shared settings again. Both tests share openDetailsAndUse, which
 * takes the store's list id, the expected details class and the details list id.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPreferences;
import localserver.FileServer;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityTest {
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        server = StoreDevice.serve();
        // Set only after serve, which clears this flag; in the other order the flag would be lost.
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(true);
    }

    @After
    public void tearDown() {
        StoreDevice.stop(server);
    }

    @Test
    public void backgroundDetailsDownloadThePackAndListHeaderAndEveryImage() throws Exception {
        // setup() drives the activity through create, start and resume, so its list view exists
        // before the row is clicked.
        Activity store = Robolectric.buildActivity(StoreBackgroundActivity.class).setup().get();
        openDetailsAndUse(store, R.id.store_background_list_view, StoreBackgroundDetailsActivity.class,
                R.id.store_background_details_list_view);
    }

    @Test
    public void stickerDetailsDownloadThePackAndListHeaderAndEveryImage() throws Exception {
        Activity store = Robolectric.buildActivity(StoreStickerActivity.class).setup().get();
        openDetailsAndUse(store, R.id.store_sticker_list_view, StoreStickerDetailsActivity.class,
                R.id.store_sticker_details_list_view);
    }

    private void openDetailsAndUse(Activity store, int listId, Class<? extends Activity> detailsClass, int detailsListId)
            throws Exception {
        // Clicking row 1's root layout must start the details activity; that recorded intent is
        // then used to build the details screen, so it gets the same extras.
        StoreDevice.click(store.findViewById(listId), 1, R.id.root_layout);
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(detailsClass.getName(), intent.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(detailsClass, intent).setup().get();
        RecyclerView list = details.findViewById(detailsListId);
        // Waits, pumping the main looper and any download service the app starts, until the
        // adapter exists and holds seven rows.
        StoreDevice.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);

        // One click is enough here for the label to read Use; the second click then finishes the
        // details screen and also the store behind it.
        details.findViewById(R.id.free_or_use_layout).performClick();
        StoreDevice.await(() -> "Use".equals(((TextView) details.findViewById(R.id.free_or_use_name_view)).getText().toString()));
        details.findViewById(R.id.free_or_use_layout).performClick();
        assertTrue(details.isFinishing());
        assertTrue(store.isFinishing());
    }
}
