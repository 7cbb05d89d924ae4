/*
 * Drives the sticker and frame store lists through unlock, download and use against the local file
 * server. The first click on row 1's free/use button makes the item free, the second starts the
 * download, and a third click on a ready item uses it. One test follows a sticker into its local
 * folder and into FrameRepository. The other restarts the server from a subfolder so the download
 * fails. As in the other store tests, the rating flag is set only after StoreDevice.serve, which
 * resets it.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFrameListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreStickerListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrame;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.storage.StorePaths;
import app.util.AppPreferences;
import localserver.FileServer;
import repository.FrameRepository;

@RunWith(RobolectricTestRunner.class)
public class StoreOneKindActivityTest {
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        server = StoreDevice.serve();
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(true);
    }

    @After
    public void tearDown() {
        StoreDevice.stop(server);
    }

    @Test
    public void stickerStoreDownloadsThePackAndUseClosesIt() throws Exception {
        StoreStickerActivity store = Robolectric.buildActivity(StoreStickerActivity.class).setup().get();
        RecyclerView list = store.findViewById(R.id.store_sticker_list_view);
        // The item is read before any click so the test can watch the same object change its
        // state.
        StoreSticker sticker = (StoreSticker) ((StoreStickerListAdapter) list.getAdapter()).getStickerAt(1);
        StoreDevice.click(list, 1, R.id.free_use_layout);
        StoreDevice.await(sticker::isFree);
        StoreDevice.click(list, 1, R.id.free_use_layout);
        // Status 2 is awaited before the path is read; the path must match StorePaths for id s1,
        // and the folder must then hold six entries.
        StoreDevice.await(() -> sticker.getStatus() == 2);
        assertEquals(StorePaths.stickerPath("s1"), sticker.getLocalPath());
        StoreDevice.await(() -> new File(sticker.getLocalPath()).list().length == 6);

        // A third click on the ready sticker hands it to FrameRepository and finishes the store.
        StoreDevice.click(list, 1, R.id.free_use_layout);
        assertEquals(sticker, FrameRepository.getInstance().getSticker());
        assertTrue(store.isFinishing());
    }

    @Test
    public void failedDownloadLeavesTheItemNotDownloaded() throws Exception {
        server.stop();
        // Replaces the setUp server with one rooted at the images subfolder, so the store's
        // requests resolve against a different folder and the download fails.
        server = FileServer.start(new File("src/test/resources/server/images"));
        StoreFrameActivity store = Robolectric.buildActivity(StoreFrameActivity.class).setup().get();
        RecyclerView list = store.findViewById(R.id.store_frame_list_view);
        StoreFrame frame = (StoreFrame) ((StoreFrameListAdapter) list.getAdapter()).getItem(1);
        StoreDevice.click(list, 1, R.id.free_use_layout);
        StoreDevice.await(frame::isFree);
        StoreDevice.click(list, 1, R.id.free_use_layout);
        StoreDevice.await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the frame is expected to stay at status 1 rather than move on.
        assertEquals(1, frame.getStatus());
    }
}
