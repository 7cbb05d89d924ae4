/*
 * Tests the frame list with asset frames, store frames and the add row. The list fills
 * asynchronously, so each test waits for its item count before tapping. The subscriber keeps the
 * last BackgroundChangedEvent, whose frame path shows what was applied. Store frames are supplied
 * either as files plus a JSON preference or by downloading from StoreFrameActivity through a local
 * FileServer. tearDown unregisters, resets EditState, empties the stored frame preference and
 * stops the server if one was started.
 */
package com.valrerex.musicvideomaker.photomodule.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.StoreDevice;
import com.valrerex.musicvideomaker.materiallibrary.StoreFrameActivity;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFrameListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrame;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.storage.StorePaths;
import app.util.AppPreferences;
import cache.EditState;
import frame.BackgroundChangedEvent;
import localserver.FileServer;
import mediastore.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class FrameFragmentTest {

    private BackgroundChangedEvent chosen;
    /**
     * Only the download test starts the server, so tearDown stops it only when it is set.
     */
    private FileServer server;

    @Subscribe
    public void onFrame(BackgroundChangedEvent event) {
        chosen = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
        AppPreferences.getInstance().setFreeStoreFrames("");
        if (server != null) {
            StoreDevice.stop(server);
        }
    }

    @Test
    public void assetFrameGoesOverTheCanvasAndProFrameAsksToRate() throws Exception {
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(false);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FrameFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.frame_list_view);
        TestMedia.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // none, 16 asset frames, add
        assertEquals(18, list.getAdapter().getItemCount());

        // Row 2 is the free asset "Frame 2": its path is applied and no dialog opens.
        click(list, 2);
        assertEquals("file:///android_asset/Frames/Frame 2/frame.png", chosen.getBackground().getPath());
        assertNull(ShadowDialog.getLatestDialog());

        // Row 12 is a pro frame. chosen still holds row 2's frame, id 2, so no new frame was
        // applied, and the rating dialog opens instead.
        click(list, 12);
        assertEquals(2, chosen.getBackground().getId());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void twoStoreFramesInTheListAreToldApart() throws Exception {
        StringBuilder json = new StringBuilder();
        for (String name : new String[]{"f1", "f2"}) {
            // Each store frame needs a frame.png on disk at the path the list uses.
            File file = new File(StorePaths.frameFilePath(name, "frame.png"));
            file.getParentFile().mkdirs();
            file.createNewFile();
            // The first entry opens the array with "[" and later ones add ","; free is true and
            // expireTime is Long.MAX_VALUE, so both frames are usable.
            json.append(json.length() == 0 ? "[" : ",").append("{\"id\":\"").append(name).append("\",\"name\":\"").append(name)
                    .append("\",\"free\":true,\"expireTime\":").append(Long.MAX_VALUE).append('}');
        }
        AppPreferences.getInstance().setFreeStoreFrames(json + "]");
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FrameFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.frame_list_view);
        // 20 is none, 16 assets, the two store frames and add.
        TestMedia.waitUntil(() -> list.getAdapter().getItemCount() == 20);

        // The store frames sit at rows 17 and 18, after the assets, and each applies its own file.
        click(list, 17);
        assertEquals(StorePaths.frameFilePath("f1", "frame.png"), chosen.getBackground().getPath());
        click(list, 18);
        assertEquals(StorePaths.frameFilePath("f2", "frame.png"), chosen.getBackground().getPath());
        // Only the row just tapped, 18, shows the selected mark.
        assertEquals(View.INVISIBLE, row(list, 17).findViewById(R.id.selected_view).getVisibility());
        assertEquals(View.VISIBLE, row(list, 18).findViewById(R.id.selected_view).getVisibility());
    }

    private static void click(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // 8000 by 200 pixels so that rows up to 18 of the horizontal list are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void storeFrameDownloadedFromTheAddRowIsAppliedByUse() throws Exception {
        // StoreDevice.serve starts a local FileServer for the store screen to download from.
        server = StoreDevice.serve();
        // Set to true so pro frames do not ask for a rating during this test.
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(true);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FrameFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.frame_list_view);
        TestMedia.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Row 17 is add, which starts StoreFrameActivity; its intent is taken from the shadow and
        // launched by hand.
        click(list, 17);
        ActivityController<StoreFrameActivity> store = Robolectric.buildActivity(StoreFrameActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView storeList = store.get().findViewById(R.id.store_frame_list_view);
        StoreFrame frame = (StoreFrame) ((StoreFrameListAdapter) storeList.getAdapter()).getItem(1);
        // The same button is tapped three times. The first tap makes the frame free, the second
        // downloads it until its status is 2, and the third uses it.
        StoreDevice.click(storeList, 1, R.id.free_use_layout);
        StoreDevice.await(frame::isFree);
        StoreDevice.click(storeList, 1, R.id.free_use_layout);
        StoreDevice.await(() -> frame.getStatus() == 2);
        // After the download the list has 19 rows, so the new frame takes row 17 and add moves to
        // row 18.
        TestMedia.waitUntil(() -> list.getAdapter().getItemCount() == 19);
        // Cleared so the wait below can only pass on the event posted by the use tap.
        chosen = null;
        StoreDevice.click(storeList, 1, R.id.free_use_layout);
        store.pause().stop().destroy();
        String file = StorePaths.frameFilePath(frame.getName(), "frame.png");
        // Use applies the downloaded frame.png, and the mark moves to row 17 while the none row at
        // 0 loses it.
        TestMedia.waitUntil(() -> chosen != null && file.equals(chosen.getBackground().getPath()));
        assertEquals(View.VISIBLE, row(list, 17).findViewById(R.id.selected_view).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.selected_view).getVisibility());
    }
}
