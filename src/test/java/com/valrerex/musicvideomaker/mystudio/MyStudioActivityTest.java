/*
 * Fills the collage and video folders with one-byte files that have set modification times, opens
 * MyStudioActivity and checks its result tabs: day grouping with date rows, newest first, sharing,
 * opening and deleting. The first test deletes straight from the More menu. The second calls
 * TestMedia.serve first; its deletes go through a confirmation activity named by the started
 * intent, and that activity's result is fed back through onActivityResult. The lists fill without
 * blocking the test, so each count is read only after polling the main looper, in list and in the
 * loops inside the tests.
 */
package com.valrerex.musicvideomaker.mystudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.mystudio.bean.Date;
import com.valrerex.musicvideomaker.mystudio.bean.Photo;
import com.valrerex.musicvideomaker.mystudio.adapter.PhotoCollageResultListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.FileOutputStream;

import app.collage.CollagePaths;
import app.result.ResultPagerAdapter;
import app.video.VideoDir;
import mediastore.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class MyStudioActivityTest {

    /**
     * Writes one byte so the file exists, then sets its modification time, which decides its day
     * group and its order.
     */
    private static File save(String folder, String name, long time) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        file.setLastModified(time);
        return file;
    }

    /**
     * Polls up to 100 rounds, each a 10 ms sleep plus a looper idle, until the list has items and
     * child views; an empty page runs all 100 rounds and is returned as it is.
     */
    private static RecyclerView list(ResultPagerAdapter adapter, int page, int id) throws Exception {
        RecyclerView list = adapter.getItem(page).requireView().findViewById(id);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listsSavedFilesNewestFirstByDayAndDeletesFromTheMoreMenu() throws Exception {
        // as on a device, the public folders lie under the external storage root that FileProvider shares from
        // FileProvider keeps the roots of the first test in this process: forget them
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // get(null) reads the field as a static; setAccessible lets reflection reach it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Points external storage at the parent of the public Movies folder.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile().toPath());
        // One day is 86,400,000 ms; adding it to the older collage's time puts the newer one on a
        // different day.
        long day = 24 * 3600 * 1000L;
        File older = save(CollagePaths.getCollageFolder(), "a.jpg", 1_700_000_000_000L);
        File newer = save(CollagePaths.getCollageFolder(), "b.jpg", 1_700_000_000_000L + day);
        save(VideoDir.getPath(), "v.mp4", 1_700_000_000_000L);

        MyStudioActivity activity = Robolectric.buildActivity(MyStudioActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.result_view_pager);
        ResultPagerAdapter adapter = (ResultPagerAdapter) pager.getAdapter();
        // Four tabs, opening on the music video one.
        assertEquals(4, adapter.getCount());
        assertEquals("Music video", ((TextView) activity.findViewById(R.id.name_view)).getText().toString());

        RecyclerView videos = list(adapter, 0, R.id.music_video_result_list_view);
        // Two rows for the one video; the row at child 1 carries the More button used below.
        assertEquals(2, videos.getAdapter().getItemCount());
        // the video's menu shares it as a video
        videos.getChildAt(1).findViewById(R.id.more_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_view).performClick();
        // The started activity carries the share intent under EXTRA_INTENT, as a chooser does, so
        // the inner intent's type is read.
        Intent share = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Called only so the page's view exists; no freestyle files are saved, so its empty layout
        // shows.
        list(adapter, 2, R.id.photo_freestyle_result_list_view);
        assertEquals(View.VISIBLE, adapter.getItem(2).requireView().findViewById(R.id.empty_layout).getVisibility());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photo collage", ((TextView) activity.findViewById(R.id.name_view)).getText().toString());
        RecyclerView collages = list(adapter, 1, R.id.photo_collage_result_list_view);
        PhotoCollageResultListAdapter items = (PhotoCollageResultListAdapter) collages.getAdapter();
        // Two photos a day apart give four rows, a date row and a photo for each day, with the
        // newer day first.
        assertEquals(4, items.getItemCount());
        assertTrue(items.getItem(0) instanceof Date);
        assertEquals(newer.getPath(), ((Photo) items.getItem(1)).getPath());
        assertTrue(items.getItem(2) instanceof Date);
        assertEquals(older.getPath(), ((Photo) items.getItem(3)).getPath());
        // Child 3 is the older photo's row; clicking it opens OpenPhotoActivity with that path in
        // the PATH extra.
        collages.getChildAt(3).findViewById(R.id.root_layout).performClick();
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(OpenPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getPath(), open.getStringExtra("PATH"));

        // deleting the newest collage reloads the tab
        collages.getChildAt(1).findViewById(R.id.more_view).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.delete_view).performClick();
        // The file's removal is checked after one idle; the list reload is polled separately
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        for (int i = 0; i < 300 && collages.getAdapter().getItemCount() != 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the older day's date row and its photo remain.
        assertEquals(2, collages.getAdapter().getItemCount());
    }

    @Test
    public void eachPhotoDeleteOfTheMediaStoreAsksTheUserForThatPhotoAndReloads() throws Exception {
        TestMedia.serve();
        // Three collages one second apart; the four rows expected below mean one date row and
        // three photos, newest c.jpg first.
        File kept = save(CollagePaths.getCollageFolder(), "a.jpg", 1_700_000_000_000L);
        File second = save(CollagePaths.getCollageFolder(), "b.jpg", 1_700_000_001_000L);
        File first = save(CollagePaths.getCollageFolder(), "c.jpg", 1_700_000_002_000L);
        MyStudioActivity activity = Robolectric.buildActivity(MyStudioActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.result_view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView collages = list((ResultPagerAdapter) pager.getAdapter(), 1, R.id.photo_collage_result_list_view);
        assertEquals(4, collages.getAdapter().getItemCount());

        // button1 is the dialog's positive button and button2 its negative: two confirmed deletes
        // remove c.jpg and then b.jpg, leaving two rows, and a declined one keeps a.jpg and the
        // count at 2.
        deleteNewest(activity, collages, android.R.id.button1, 3);
        assertFalse(first.exists());
        deleteNewest(activity, collages, android.R.id.button1, 2);
        assertFalse(second.exists());
        deleteNewest(activity, collages, android.R.id.button2, 2);
        assertTrue(kept.exists());
    }

    /** More → Delete on the newest photo, the answer on the system's confirmation screen, its result back to My Studio. */
    private static void deleteNewest(MyStudioActivity activity, RecyclerView collages, int answer, int rowsAfter) throws Exception {
        collages.getChildAt(1).findViewById(R.id.more_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_view).performClick();
        Intent request = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The confirmation screen is built from whatever class the request names, with the request
        // as its intent.
        Activity confirm = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                .asSubclass(Activity.class), request).setup().get();
        confirm.findViewById(answer).performClick();
        // The result is delivered under the request code of the last intent sender request, with
        // the result code the confirmation activity set.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                shadowOf(confirm).getResultCode(), null);
        // Polls up to 300 rounds of 10 ms for the list to reach the expected count.
        for (int i = 0; i < 300 && collages.getAdapter().getItemCount() != rowsAfter; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rowsAfter, collages.getAdapter().getItemCount());
    }
}
