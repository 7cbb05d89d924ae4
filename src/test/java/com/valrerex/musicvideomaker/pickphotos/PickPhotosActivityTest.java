/*
 * Robolectric tests of the photo picker, built over media served by TestMedia, with the selection
 * kept in the shared SelectedPhotos singleton. open creates three photos in two folders, builds
 * the activity and waits until the grid has the expected number of cells. In that grid cell 0 is
 * the camera tile with no path, and the photos follow newest first. Taps go through the grid's
 * item-click path with the main looper drained after each, and the next button's text shows the
 * selected count against a limit of 100. The tests cover the album list, the empty store, the
 * limit, a camera capture, removing from the selected strip and opening the editor.
 */
package com.valrerex.musicvideomaker.pickphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.musicvideo.MusicVideoActivity;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cache.EffectCache;
import mediastore.TestMedia;
import selection.SelectedPhotos;

@RunWith(RobolectricTestRunner.class)
public class PickPhotosActivityTest {

    private File older;
    private File camera;
    private File newest;
    private ActivityController<PickPhotosActivity> controller;
    private PickPhotosActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        // TestMedia is served before any activity starts, and position 4 is put in EffectCache for
        // every test.
        TestMedia.serve();
        EffectCache.getInstance().setPosition(4);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open(int expectedCells) throws Exception {
        // The numbers rise from older to camera to newest, while the grid is expected in
        // descending order: newest at 1, camera at 2, older at 3.
        older = TestMedia.photo("Pictures/Holiday/a.jpg", 1_000_000L);
        camera = TestMedia.photo("DCIM/Camera/b.jpg", 2_000_000L);
        newest = TestMedia.photo("Pictures/Holiday/c.jpg", 3_000_000L);
        controller = Robolectric.buildActivity(PickPhotosActivity.class).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.photo_list_view);
        // Cells load in the background, so the helper waits for the count instead of reading it
        // once; four cells means the camera tile plus three photos.
        TestMedia.waitUntil(() -> grid.getAdapter().getCount() == expectedCells);
    }

    private Photo cell(int position) {
        return (Photo) grid.getAdapter().getItem(position);
    }

    private void tap(int position) {
        // A null view is passed, and the item's position serves as both position and id.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String next() {
        return ((TextView) activity.findViewById(R.id.next_view)).getText().toString();
    }

    @Test
    public void listsAlbumsAndNewestPhotosAfterTheCameraTile() throws Exception {
        open(4);
        ListView albums = activity.findViewById(R.id.album_list_view);
        // Three albums: All at 0, Holiday at 1, and at 2 the one holding the camera photo.
        assertEquals(3, albums.getAdapter().getCount());
        assertEquals("All", ((Album) albums.getAdapter().getItem(0)).getName());
        assertEquals("Holiday", ((Album) albums.getAdapter().getItem(1)).getName());
        // Cell 0 is the camera tile, so it has no path.
        assertNull(cell(0).getPath());
        assertEquals(newest.getPath(), cell(1).getPath());
        assertEquals(older.getPath(), cell(3).getPath());
    }

    @Test
    public void emptyStoreShowsItsToast() throws Exception {
        controller = Robolectric.buildActivity(PickPhotosActivity.class).setup();
        TestMedia.waitUntil(() -> "No photos found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void choosingAnAlbumRefillsTheGrid() throws Exception {
        open(4);
        ListView albums = activity.findViewById(R.id.album_list_view);
        // Album 2 holds only the camera photo, so the grid shrinks to the tile plus one photo.
        albums.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(camera.getPath(), cell(1).getPath());
    }

    @Test
    public void tapSelectsAndUnselectsUpToTheLimit() throws Exception {
        open(4);
        tap(1);
        assertEquals("Next (1/100)", next());
        tap(1);
        assertEquals("Next (0/100)", next());

        // Reselects cell 1, then fills the singleton straight up to 100 with copies of cell 3,
        // bypassing the grid's limit check.
        tap(1);
        while (SelectedPhotos.getInstance().getCount() < 100) {
            SelectedPhotos.getInstance().add(cell(3));
        }
        // At the limit, a tap on an unselected photo is refused with a toast and the count stays
        // at 100.
        tap(2);
        assertEquals(100, SelectedPhotos.getInstance().getCount());
        assertEquals("You can select at most 100 photos", ShadowToast.getTextOfLatestToast());
        // Tapping an already selected photo still unselects it at the limit.
        tap(1);
        assertEquals(99, SelectedPhotos.getInstance().getCount());
    }

    @Test
    public void photoTakenWithTheCameraIsSelected() throws Exception {
        // Camera support is installed before open, so tapping the tile starts a capture.
        TestMedia.installCamera();
        open(4);
        tap(0);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.valrerex.musicvideomaker.fileprovider", output.getAuthority());
        // The part of the URI path after "/external/" is taken as relative to external storage;
        // the photo is expected under Pictures/MusicVideoMaker/TakePhoto.
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MusicVideoMaker/TakePhoto"), shot.getParentFile());

        // Pausing and stopping match leaving for the camera app; the file is then written at the
        // same relative path before the result comes back.
        controller.pause().stop();
        TestMedia.photo(shot.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1), 4_000_000L);
        // RESULT_OK is delivered before the activity restarts, as when returning from the camera.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        controller.restart().start().resume();
        // 300 ms of main-looper time lets delayed tasks run; the wait then covers background work
        // until exactly one photo is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestMedia.waitUntil(() -> SelectedPhotos.getInstance().getCount() == 1);
        assertEquals(shot.getPath(), SelectedPhotos.getInstance().getPhotos().get(0).getPath());
        assertEquals("Next (1/100)", next());
    }

    @Test
    public void stripRemovesAPhotoWithDelete() throws Exception {
        open(4);
        tap(1);
        tap(2);
        RecyclerView strip = activity.findViewById(R.id.selected_photo_list_view);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        // Strip position 0 holds the first selection, the newest photo; deleting it leaves the
        // camera photo and clears cell 1's selected count.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SelectedPhotos.getInstance().getCount());
        assertEquals(camera.getPath(), SelectedPhotos.getInstance().getPhotos().get(0).getPath());
        assertEquals(0, cell(1).getSelectedCount());
        assertEquals("Next (1/100)", next());
    }

    @Test
    public void nextNeedsAPhotoThenOpensTheEditorOfThePosition() throws Exception {
        open(4);
        activity.findViewById(R.id.next_view).performClick();
        // With nothing selected, next only shows this toast.
        assertEquals("Please select a photo first", ShadowToast.getTextOfLatestToast());
        tap(1);
        // 510 ms of real time passes between the two presses of next_view; the second press is
        // expected to start the editor.
        Thread.sleep(510);
        activity.findViewById(R.id.next_view).performClick();
        // With position 4 set in setUp, the editor is expected to be MusicVideoActivity, with the
        // tapped newest photo first in the selection.
        assertEquals(MusicVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(newest.getPath(), SelectedPhotos.getInstance().getPhotos().get(0).getPath());
    }
}
