/*
 * Exercises the photo-replace fragment: an album chooser that filters a photo grid, a grid whose
 * tapped photo is posted as a PhotoChangedEvent, and a camera tile that starts a capture. Each
 * test first lays out fake photos with TestMedia, then open() loads them into AlbumManager, builds
 * a host activity and lays out the fragment at phone size. The controller is kept in a field so
 * the tear-down can destroy the activity after unregistering from EventBus.
 */
package com.valrerex.musicvideomaker.photomodule.replace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import album.AlbumManager;
import mediastore.TestMedia;
import photo.PhotoLoader;
import photoedit.PhotoChangedEvent;

@RunWith(RobolectricTestRunner.class)
public class ReplaceFragmentTest {

    /**
     * Kept so the tear-down can destroy the activity that open() built.
     */
    private ActivityController<FragmentActivity> controller;

    /**
     * Last PhotoChangedEvent received; only the first test registers for it.
     */
    private PhotoChangedEvent changed;

    @Subscribe
    public void onPhotoChanged(PhotoChangedEvent event) {
        changed = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    /**
     * Loads the photos before the fragment is added, because the fragment reads them from
     * AlbumManager. It then measures and lays out the content view at 1080×1920 so that the lists
     * create their view holders.
     */
    private FragmentActivity open() {
        AlbumManager.getInstance().setPhotos(new PhotoLoader().loadPhotos());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReplaceFragment.newInstance()).commitNow();
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void tappedPhotoOfChosenAlbumReplacesTheSlot() throws Exception {
        // Prepares the fake media area before any photo is placed in it.
        TestMedia.serve();
        File holiday = TestMedia.photo("Pictures/Holiday/a.jpg", 1_000_000L);
        TestMedia.photo("DCIM/Camera/b.jpg", 2_000_000L);
        EventBus.getDefault().register(this);
        FragmentActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.photo_list_view);
        // Three items: the camera tile at position 0, which the second test relies on, plus the
        // two photos.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Tapping the album name shows the album list.
        activity.findViewById(R.id.name_view).performClick();
        RecyclerView albums = activity.findViewById(R.id.album_list_view);
        assertEquals(View.VISIBLE, albums.getVisibility());
        // The album at position 2 is Holiday. Choosing it puts its name in the title and hides the
        // list again.
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Holiday", ((TextView) activity.findViewById(R.id.name_view)).getText().toString());
        assertEquals(View.INVISIBLE, albums.getVisibility());

        // Lays the grid out again after the album change, so that position 1 has a view holder to
        // click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
        // Position 1 is the first photo after the camera tile; with only Holiday shown, that is
        // a.jpg.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(holiday.getAbsolutePath(), changed.getPhoto().getPath());
    }

    @Test
    public void cameraTileStartsCaptureIntoTakePhotoFolder() throws Exception {
        TestMedia.serve();
        TestMedia.photo("Pictures/Holiday/a.jpg", 1_000_000L);
        // Adds an app that can take the capture intent, so the fragment has somewhere to send it.
        TestMedia.installCamera();
        FragmentActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.photo_list_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Lets any work the click posted to the main looper run before the started intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider, not a file Uri, so the camera app is
        // given a content Uri.
        assertEquals("com.valrerex.musicvideomaker.fileprovider", output.getAuthority());
        // On failure, the message shows the actual path.
        assertTrue(output.getPath(), output.getPath().contains("/Pictures/MusicVideoMaker/TakePhoto/"));
    }
}
