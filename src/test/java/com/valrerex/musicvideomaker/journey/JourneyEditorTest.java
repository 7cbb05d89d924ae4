/*
 * End-to-end Robolectric tests, each starting from home through Journey and driving one editor as
 * far as saving and sharing. pickTwo and saveAndShare hold the shared route: choosing two photos
 * in the picker, then the save screen and the share chooser. Each step polls with Journey.await,
 * which keeps running the main looper and any started download service until its condition holds,
 * and Journey.next asserts which screen opened before building it. @After closes the journey, so
 * each test begins with a fresh one.
 */
package com.valrerex.musicvideomaker.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.widget.GridView;

import com.createchance.imageeditor.IEClip;
import com.createchance.imageeditor.IEManager;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.main.MainActivity;
import com.valrerex.musicvideomaker.musicvideo.MusicVideoActivity;
import com.valrerex.musicvideomaker.photofreestyle.FreestyleActivity;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.phototemplate.TemplateActivity;
import com.valrerex.musicvideomaker.phototemplate.TemplateListActivity;
import com.valrerex.musicvideomaker.photocollage.CollageActivity;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout22View;
import com.valrerex.musicvideomaker.photomodule.music.SelectMusicActivity;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.save.MusicVideoSaveActivity;
import com.valrerex.musicvideomaker.save.SaveActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import stickeradapter.StickerPagerAdapter;

import cache.EditState;
import cache.EffectCache;
import filter.FilterManager;
import selection.SelectedPhotos;

@RunWith(RobolectricTestRunner.class)
public class JourneyEditorTest {
    /**
     * A new Journey is built before every test, so no screen list or server is shared between
     * tests.
     */
    private Journey journey;

    @Before
    public void setUp() throws Exception {
        journey = new Journey();
    }

    @After
    public void tearDown() {
        // Destroys every opened screen, stops the file server and resets the shared singletons, so
        // nothing from this test outlives it.
        journey.close();
    }

    /** Home tile, then two photos chosen in the picker and Next: the editor the tile stands for. */
    private <T extends Activity> T pickTwo(int tile, Class<T> editor) throws Exception {
        MainActivity home = journey.home();
        home.findViewById(tile).performClick();
        PickPhotosActivity picker = journey.next(PickPhotosActivity.class);
        GridView grid = picker.findViewById(R.id.photo_list_view);
        // Four cells for three photos; positions 1 and 2 hold the two newest, photo_2 and photo_1,
        // because Journey.home gives photo i a lastModified of 1,000,000 ms times i+1.
        Journey.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // The view argument may be null; the item click is dispatched by position and id alone.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        Thread.sleep(510);
        picker.findViewById(R.id.next_view).performClick();
        // Selection order is kept: the first tap, photo_2 at position 1, is first in
        // SelectedPhotos and the second tap is second.
        assertEquals(journey.photo(2).getPath(), SelectedPhotos.getInstance().getPhotos().get(0).getPath());
        assertEquals(journey.photo(1).getPath(), SelectedPhotos.getInstance().getPhotos().get(1).getPath());
        // next also asserts that the screen started is the expected editor class.
        return journey.next(editor);
    }

    /** Save: the save screen shows the result, and its share panel sends the file to other apps. */
    private void saveAndShare(Activity editor, Class<? extends Activity> saveScreen, int resultView, String type) {
        editor.findViewById(R.id.save_view).performClick();
        Activity save = journey.next(saveScreen);
        // Sharing is only tried once the result view is visible on the save screen.
        Journey.await(() -> save.findViewById(resultView).getVisibility() == View.VISIBLE);
        save.findViewById(R.id.other_layout).performClick();
        // The chooser is read straight from the shadow because Journey.next waits for an intent
        // with a component, which a chooser intent lacks.
        Intent chooser = journey.shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        // EXTRA_STREAM must hold the saved file for the receiving app.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void collage() throws Exception {
        CollageActivity editor = pickTwo(R.id.photo_collage_layout, CollageActivity.class);
        FrameLayout canvas = editor.findViewById(R.id.layout_layout);
        // The canvas holds one child, the layout view, before any tool is used.
        Journey.await(() -> canvas.getChildCount() == 1);
        // Tool 0 in the collage editor opens the layout list awaited next.
        Journey.tool(editor, 0);
        Journey.await(() -> editor.findViewById(R.id.layout_list_view) != null);
        Journey.tapRow(editor.findViewById(R.id.layout_list_view), 1);
        // With two photos, row 1 of the layout list puts a Layout22View in the canvas.
        Journey.await(() -> canvas.getChildAt(0) instanceof Layout22View);
        saveAndShare(editor, SaveActivity.class, R.id.small_photo_layout, "image/*");
    }

    @Test
    public void freestyle() throws Exception {
        FreestyleActivity editor = pickTwo(R.id.photo_freestyle_layout, FreestyleActivity.class);
        ViewGroup canvas = editor.findViewById(R.id.freestyle_layout);
        // Waits for the canvas child and for both chosen photos to be decoded into EditState.
        Journey.await(() -> canvas.getChildCount() == 1 && EditState.getInstance().getBitmaps().size() == 2);
        Journey.tool(editor, 0);
        Journey.await(() -> editor.findViewById(R.id.ratio_list_view) != null);
        List<Ratio> ratios = EditState.getInstance().getRatios();
        int wide = 0;
        // Finds the first ratio wider than tall (x greater than y); if there were none, get would
        // run past the list and throw IndexOutOfBoundsException.
        while (ratios.get(wide).getX() <= ratios.get(wide).getY()) {
            wide++;
        }
        Journey.tapRow(editor.findViewById(R.id.ratio_list_view), wide);
        // Tapping the row must make that ratio the current one in EditState.
        assertEquals(ratios.get(wide), EditState.getInstance().getRatio());
        ViewGroup.LayoutParams size = ((View) canvas.getParent()).getLayoutParams();
        // The canvas parent's height must follow the ratio: its width times y over x, cast down to
        // int.
        assertEquals((int) (size.width * (ratios.get(wide).getY() / ratios.get(wide).getX())), size.height);
        saveAndShare(editor, SaveActivity.class, R.id.small_photo_layout, "image/*");
    }

    @Test
    public void musicVideo() throws Exception {
        // Every media source reports a 20000 ms duration with no preparation delay, so the player
        // can prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Pauses the shadow Choreographer so frame callbacks are no longer run on their own.
        ShadowChoreographer.setPaused(true);
        MusicVideoActivity editor = pickTwo(R.id.music_video_layout, MusicVideoActivity.class);
        // Waits until the editor has built its clips in IEManager and the fit flag is off.
        Journey.await(() -> IEManager.getInstance().getClipList().size() > 0 && !EditState.getInstance().isFitPhotos());
        Journey.tool(editor, 1);
        Journey.await(() -> editor.findViewById(R.id.original_layout) != null);
        // Original is tapped only after awaiting its view, since the panel is created when tool 1
        // is chosen.
        editor.findViewById(R.id.original_layout).performClick();
        Journey.await(() -> !EditState.getInstance().isFitPhotos());
        // Every clip, not only the first, must report fit type 2 after the tap.
        for (IEClip clip : IEManager.getInstance().getClipList()) {
            assertEquals(2, clip.getFitType());
        }
        saveAndShare(editor, MusicVideoSaveActivity.class, R.id.video_view, "video/*");
    }

    @Test
    public void template() throws Exception {
        MainActivity home = journey.home();
        home.findViewById(R.id.photo_template_layout).performClick();
        TemplateListActivity list = journey.next(TemplateListActivity.class);
        // Row 1 of the template list opens the template editor awaited next.
        Journey.tapRow(list.findViewById(R.id.template_list_view), 1);
        TemplateActivity editor = journey.next(TemplateActivity.class);
        // The tag is matched by equals against Integer 0, and it pairs with index 0 of EditState's
        // photo list checked below.
        Journey.await(() -> editor.findViewById(R.id.exhibit_layout).findViewWithTag(0) != null);
        editor.findViewById(R.id.exhibit_layout).findViewWithTag(0).performClick();
        // instanceof also fails on null, so this waits until the photo panel's list exists and
        // shows four rows.
        Journey.await(() -> editor.findViewById(R.id.photo_list_view) instanceof RecyclerView
                && ((RecyclerView) editor.findViewById(R.id.photo_list_view)).getAdapter().getItemCount() == 4);
        Journey.tapRow(editor.findViewById(R.id.photo_list_view), 1);
        Journey.await(() -> EditState.getInstance().getPhotos().get(0) != null);
        Photo photo = EditState.getInstance().getPhotos().get(0);
        // Row 1 is the newest camera photo, photo_2, the same ordering the picker shows.
        assertEquals(journey.photo(2).getPath(), photo.getPath());
        Journey.tool(editor, 1);
        Journey.await(() -> editor.findViewById(R.id.filter_list_view) != null);
        Journey.tapRow(editor.findViewById(R.id.filter_list_view), 3);
        // assertSame demands that the filter object at row 3 is the very instance now set for this
        // photo's key.
        assertSame(EffectCache.getInstance().getFilters().get(3), FilterManager.getInstance().getFilter(photo.getKey()));
        saveAndShare(editor, SaveActivity.class, R.id.small_photo_layout, "image/*");
    }

    /** From the server: the Party sticker page downloads and lists its stickers; an online song downloads and is used. */
    @Test
    public void partyStickersAndAnOnlineSongDownload() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowChoreographer.setPaused(true);
        MusicVideoActivity editor = pickTwo(R.id.music_video_layout, MusicVideoActivity.class);
        // Tool 5 opens the sticker panel whose tabs are awaited below.
        Journey.tool(editor, 5);
        // timeline, emoji, Shapes, Party; the store tab comes last, once the pages are in
        Journey.await(() -> editor.findViewById(R.id.sticker_tab_layout) != null
                && ((ViewGroup) ((SmartTabLayout) editor.findViewById(R.id.sticker_tab_layout)).getChildAt(0)).getChildCount() == 5);
        ((SmartTabLayout) editor.findViewById(R.id.sticker_tab_layout)).getTabAt(3).performClick();
        // getItem(3) returns the page behind the tapped tab; its view is null until the fragment
        // is created, hence the await.
        Fragment party = ((StickerPagerAdapter) ((ViewPager) editor.findViewById(R.id.sticker_view_pager)).getAdapter()).getItem(3);
        // Six stickers must come back from the test server's pack before the page counts as
        // loaded.
        Journey.await(() -> party.getView() != null && ((RecyclerView) party.getView().findViewById(R.id.sticker_list_view))
                .getAdapter().getItemCount() == 6);

        // Tool 7 opens the music panel holding the entry to the song picker.
        Journey.tool(editor, 7);
        Journey.await(() -> editor.findViewById(R.id.music_layout) != null);
        editor.findViewById(R.id.music_layout).performClick();
        SelectMusicActivity select = journey.next(SelectMusicActivity.class);
        Journey.await(() -> select.findViewById(R.id.music_list_view) != null);
        RecyclerView online = select.findViewById(R.id.music_list_view);
        // The online list must show three songs served from src/test/resources/server.
        Journey.await(() -> online.getAdapter().getItemCount() == 3);
        // The first tap on row 0's use button starts the download rather than choosing the song.
        Journey.tap(online, 0, R.id.use_view);
        // The download is done once the button's label turns into the music_use string; the list
        // is laid out again so row 0's view is current.
        Journey.await(() -> select.getString(R.string.music_use).contentEquals(
                ((TextView) Journey.layOut(online).getChildAt(0).findViewById(R.id.use_view)).getText()));
        // The second tap uses the song, which closes the picker.
        Journey.tap(online, 0, R.id.use_view);
        assertTrue(select.isFinishing());
        assertEquals("Morning Walk", EditState.getInstance().getMusic().getName());
        // The downloaded file's length is compared with 8255 bytes, so a partial or empty download
        // fails here.
        assertEquals(8255, new File(EditState.getInstance().getMusic().getPath()).length());
    }
}
