/*
 * Tests the photo-adding fragment inside a Robolectric activity, with a test media store seeded
 * with two photos. setUp resets every singleton the fragment reads: album photos from PhotoLoader,
 * an empty SelectedPhotos and EffectCache position 1. It then registers on EventBus, attaches the
 * fragment and lays out its grid. The two subscribers record the latest add or remove event so a
 * test can compare it with the selection. tearDown unregisters before destroying the activity, so
 * the next test's registration starts fresh.
 */
package com.valrerex.musicvideomaker.photomodule.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import album.AlbumManager;
import cache.EffectCache;
import mediastore.TestMedia;
import photo.PhotoLoader;
import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;
import selection.SelectedPhotos;

@RunWith(RobolectricTestRunner.class)
public class AddFragmentTest {

    private ActivityController<FragmentActivity> controller;

    /**
     * Shared by both subscribers, so it holds whichever add or remove event came last.
     */
    private Object posted;
    private RecyclerView grid;

    @Subscribe
    public void onAdd(AddPhotoEvent event) {
        posted = event;
    }

    @Subscribe
    public void onRemove(RemovePhotoEvent event) {
        posted = event;
    }

    @Before
    public void setUp() throws Exception {
        TestMedia.serve();
        TestMedia.photo("Pictures/Holiday/a.jpg", 1_000_000L);
        // Two distinct dates, 1_000_000 and 2_000_000, so the two photos are told apart by more
        // than their folder.
        TestMedia.photo("DCIM/Camera/b.jpg", 2_000_000L);
        // Filled before the fragment is attached, so the grid is built from these two photos.
        AlbumManager.getInstance().setPhotos(new PhotoLoader().loadPhotos());
        // SelectedPhotos is a singleton that outlives a test, so leftovers from an earlier test
        // would change the counts asserted below.
        SelectedPhotos.getInstance().clear();
        EffectCache.getInstance().setPosition(1);
        // Registered before any click, so events posted by the fragment's handlers reach the
        // fields above.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AddFragment.newInstance()).commitNow();
        grid = activity.findViewById(R.id.photo_list_view);
        // A RecyclerView creates no view holders until it is measured and laid out, so cells can't
        // be looked up before this.
        layout();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    private void layout() {
        // An exact 1080 by 1800 size gives the grid room to bind the cells the tests tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
    }

    private View cell(int position) {
        // Lays out again before each lookup, because a click changes adapter data and a position
        // with pending updates yields no view holder.
        layout();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappedPhotoIsAddedAgainEachTimeUpToTheLimit() {
        // Tapping the same cell twice adds the photo twice; the assertions show the selection
        // keeps duplicates, with the newest entry at index 0.
        cell(1).performClick();
        cell(1).performClick();
        Photo newest = SelectedPhotos.getInstance().getPhotos().get(0);
        assertEquals("b.jpg", newest.getPath().substring(newest.getPath().lastIndexOf('/') + 1));
        assertEquals(2, SelectedPhotos.getInstance().getCount());
        assertSame(newest, ((AddPhotoEvent) posted).getPhoto());
        // The cell's count badge shows how many times its photo is selected, here "2".
        assertEquals("2", ((TextView) cell(1).findViewById(R.id.count_view)).getText().toString());

        // Fills the selection to the limit of 20 directly, without going through the grid.
        while (SelectedPhotos.getInstance().getCount() < 20) {
            SelectedPhotos.getInstance().add(newest);
        }
        // A tap at the limit adds nothing and shows the toast checked below.
        cell(2).performClick();
        assertEquals(20, SelectedPhotos.getInstance().getCount());
        assertEquals("You can select at most 20 photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesOnePhotoButNeverTheLast() {
        cell(1).performClick();
        cell(2).performClick();
        // Delete on cell 1 takes one of the two selected photos out and posts a RemovePhotoEvent.
        cell(1).findViewById(R.id.delete_view).performClick();
        assertEquals(1, SelectedPhotos.getInstance().getCount());
        // The removed photo's path equals the cover of the first album.
        assertEquals(((RemovePhotoEvent) posted).getPhoto().getPath(), AlbumManager.getInstance().getAlbums().get(0).getCover());

        // With one photo left, delete leaves the count at 1.
        cell(2).findViewById(R.id.delete_view).performClick();
        assertEquals(1, SelectedPhotos.getInstance().getCount());
    }
}
