/*
 * Drives SelectMusicActivity through its two tabs: the online list loaded from assets, and the
 * local tab, which lists device songs and can open the system file picker. Picked files go through
 * a faked activity result, and the music that is accepted ends up in the EditState singleton. Each
 * test builds its own activity into the shared field before calling the helpers, and the tear-down
 * resets EditState.
 */
package com.valrerex.musicvideomaker.photomodule.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.util.StorageUtils;
import cache.EditState;
import mediastore.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class SelectMusicActivityTest {

    /**
     * Gives each test a fresh directory for the picked song files, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        EditState.getInstance().reset();
    }

    /**
     * Set by each test before tab or pickFile is called, since both read it.
     */
    private SelectMusicActivity activity;

    /**
     * Returns the first attached fragment of the given class. It fails with that class name if
     * none is attached, rather than returning null.
     */
    private Fragment tab(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getName());
    }

    /** Picks a file in the system file picker from the local tab. */
    private void pickFile(File file) {
        // Clicking the file-manager row should start a picker for a result and not open it
        // directly; the shadow records that start for the next line.
        tab(SelectLocalMusicFragment.class).requireView().findViewById(R.id.file_manager_layout).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
        // Hands the picker's result straight back to the activity with the file's Uri, as if the
        // user had chosen it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void onlineListComesFromAssetsAndPickedMp3BecomesTheMusic() throws Exception {
        activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        RecyclerView online = tab(SelectCloudMusicFragment.class).requireView().findViewById(R.id.music_list_view);
        // The online list loads off the main thread, so this polls up to 200 times with 10 ms
        // sleeps, about two seconds, idling the looper each time so the result can be delivered.
        for (int i = 0; i < 200 && online.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The assets describe three online songs.
        assertEquals(3, online.getAdapter().getItemCount());

        File song = folder.newFile("Song.mp3");
        // Writes one byte so the picked file is not empty.
        Files.write(song.toPath(), new byte[]{1});
        pickFile(song);
        // The name is the file name without its ".mp3" extension, and the path is the file's own
        // path.
        assertEquals("Song", EditState.getInstance().getMusic().getName());
        assertEquals(song.getPath(), EditState.getInstance().getMusic().getPath());
        // Accepting a song finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedFileOtherThanMp3IsRefused() throws Exception {
        activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        // An empty .wav file is enough, since the refusal is expected to happen before the file's
        // contents matter.
        File song = folder.newFile("Song.wav");
        pickFile(song);
        assertNull(EditState.getInstance().getMusic());
        // The refusal is shown as the only_support_mp3 toast and leaves the music unset.
        assertEquals(activity.getString(R.string.only_support_mp3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localTabListsTheSharedSongsButNotTheAppsOwn() throws Exception {
        // One song goes in the shared media area that TestMedia serves, and the other goes in the
        // app's own music directory, as a downloaded song would.
        File shared = new File(TestMedia.serve(), "Music/Shared.mp3");
        File downloaded = new File(StorageUtils.getMusicDirectory(), "Blue_Sky/Blue_Sky.mp3");
        for (File song : new File[]{shared, downloaded}) {
            song.getParentFile().mkdirs();
            // 4 s at 128 kbit/s
            Files.write(song.toPath(), new byte[64000]);
        }
        activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        RecyclerView local = tab(SelectLocalMusicFragment.class).requireView().findViewById(R.id.music_list_view);
        // The local list fills in the background, so this waits for the first item and then idles
        // the looper so the adapter has its final contents.
        TestMedia.waitUntil(() -> local.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the shared song is listed; the one in the app's own music directory is left out.
        assertEquals(1, local.getAdapter().getItemCount());
    }
}
