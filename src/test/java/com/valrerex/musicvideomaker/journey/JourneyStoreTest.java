/*
 * Drives the app end to end under Robolectric. The path runs from the home screen into the store's
 * Frame tab, unlocks and downloads a paid frame, picks a photo, and lands in the music video
 * editor with that frame selected. One Journey carries the screens: home() starts the flow, each
 * next(...) call yields the activity opened by the preceding click, and close() in tearDown ends
 * it after the test. The taps on row 1 have to happen in a fixed order (rating prompt, unlock,
 * download, use). Each tap is followed by a wait, so asynchronous loading or downloading finishes
 * before the next tap.
 */
package com.valrerex.musicvideomaker.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.main.MainActivity;
import com.valrerex.musicvideomaker.materiallibrary.StoreActivity;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFragmentPagerAdapter;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFrameListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrame;
import com.valrerex.musicvideomaker.musicvideo.MusicVideoActivity;
import com.valrerex.musicvideomaker.photomodule.frame.FrameFragment;
import com.valrerex.musicvideomaker.photomodule.frame.adapter.FrameListAdapter;
import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cache.EditState;

@RunWith(RobolectricTestRunner.class)
public class JourneyStoreTest {
    /**
     * Shared by every step, so each next(...) must come right after the click that opens that
     * screen.
     */
    private final Journey screens = new Journey();

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void storeFrameIsUnlockedDownloadedAndUsedInTheMusicVideoEditor() throws Exception {
        MainActivity home = screens.home();
        home.findViewById(R.id.material_library_layout).performClick();
        StoreActivity store = screens.next(StoreActivity.class);
        ((SmartTabLayout) store.findViewById(R.id.store_tab_layout)).getTabAt(1).performClick();
        ViewPager pager = store.findViewById(R.id.store_view_pager);
        // The pager's item 1 is a fragment whose root view is the list itself; requireView throws
        // if that fragment has no view yet.
        RecyclerView list = (RecyclerView) ((StoreFragmentPagerAdapter) pager.getAdapter()).getItem(1).requireView();
        // More than one item must be present before position 1 can be read as a StoreFrame.
        Journey.await(() -> list.getAdapter().getItemCount() > 1);
        StoreFrame frame = (StoreFrame) ((StoreFrameListAdapter) list.getAdapter()).getItem(1);
        // The frame has to start locked, or the rating and unlock steps below would not be
        // exercised.
        assertFalse(frame.isFree());

        // locked: the first tap asks for a rating; the rewarded ad can't load, so the next tap unlocks
        Journey.tap(list, 1, R.id.root_layout);
        // Accepting the rating dialog sends the user to this app's market page, which the next
        // assertion checks through the started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_view).performClick();
        assertEquals("market://details?id=" + store.getPackageName(), shadowOf(store).getNextStartedActivity().getDataString());
        Journey.tap(list, 1, R.id.root_layout);
        // isFree flips asynchronously, so the test waits for it rather than asserting straight
        // away.
        Journey.await(frame::isFree);
        Journey.tap(list, 1, R.id.root_layout);
        // With the frame unlocked, this tap starts its download; status 2 is the same value
        // asserted for the editor's copy of the frame.
        Journey.await(() -> frame.getStatus() == 2);
        // On a downloaded frame, the tap moves on to photo picking instead of downloading again.
        Journey.tap(list, 1, R.id.root_layout);

        PickPhotosActivity pick = screens.next(PickPhotosActivity.class);
        GridView grid = pick.findViewById(R.id.photo_list_view);
        // the camera tile, then the newest photos (the downloaded frame is one too)
        Journey.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // Position 1 skips the camera tile at 0 and selects the newest photo.
        grid.performItemClick(null, 1, 1);
        pick.findViewById(R.id.next_view).performClick();

        MusicVideoActivity editor = screens.next(MusicVideoActivity.class);
        // The editor attaches its frame panel asynchronously, so the frame list is only looked up
        // once FrameFragment is in place.
        Journey.await(() -> editor.getSupportFragmentManager().findFragmentById(R.id.effect_details_layout) instanceof FrameFragment);
        RecyclerView frames = editor.findViewById(R.id.frame_list_view);
        Journey.await(() -> frames.getAdapter().getItemCount() > 0);
        // the store frame follows "none" and the 16 built-in frames, selected and downloaded
        assertEquals(17, EditState.getInstance().getFrameSelection());
        // The editor's Frame and the store's StoreFrame are different types, so they are matched
        // by name and status, not by identity.
        Frame listed = ((FrameListAdapter) frames.getAdapter()).getFrame(17);
        assertEquals(frame.getName(), listed.getName());
        assertEquals(2, listed.getStatus());
    }
}
