/*
 * Tests the background panel in two ways. First, tapping the blur row and then a colour posts
 * BlurBackgroundTask and BackgroundApplier events, which the subscriber fields capture, and writes
 * blur, colour and background into EditState. Second, store packs are set up as image files under
 * StorePaths and listed in a JSON preference. Tapping a pack's row opens its textures, and picking
 * one sets the texture and marks that pack's row. tearDown unregisters, resets EditState and
 * empties the pack preference, so later tests see no packs.
 */
package com.valrerex.musicvideomaker.photomodule.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.adapter.BackgroundListAdapter;
import com.valrerex.musicvideomaker.photomodule.background.model.BackgroundFactory;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import app.storage.StorePaths;
import app.util.AppPreferences;
import background.BackgroundApplier;
import background.BlurBackgroundTask;
import cache.EditState;
import cache.EffectCache;
import mediastore.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFragmentTest {

    /**
     * Last blur event posted, set by onBlur.
     */
    private BlurBackgroundTask blur;
    /**
     * Last colour event posted, set by onColor.
     */
    private BackgroundApplier color;

    @Subscribe
    public void onBlur(BlurBackgroundTask event) {
        blur = event;
    }

    @Subscribe
    public void onColor(BackgroundApplier event) {
        color = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
        AppPreferences.getInstance().setFreeStoreBackgrounds("");
    }

    @Test
    public void blurUsesTheFirstPhotoAndAColourReachesTheCanvas() throws Exception {
        EffectCache.getInstance().setPosition(1);
        // The only photo, so the blur row has just one first photo to use.
        EditState.getInstance().setPhotos(Collections.singletonList(new Photo(1, "d", "image/png", "/p.png")));
        EditState.getInstance().setBackgrounds(new BackgroundFactory().getBackgroundList());
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BackgroundFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.background_list_view);
        // Row 0 is the blur row: the background type becomes 1 and the blur path is the photo's.
        click(list, 0);
        assertEquals(1, EditState.getInstance().getBackground().getType());
        assertEquals("/p.png", EditState.getInstance().getBlur().getPath());
        assertEquals(BlurBackgroundTask.class, blur.getClass());

        // the colour list loads in the background while the panel is open
        int[] idles = {0};
        // The counter makes the condition true only on the 31st poll, so this waits a fixed number
        // of rounds for the colour list to finish loading.
        TestMedia.waitUntil(() -> ++idles[0] > 30);
        // Row 2 shows the colour layout checked next.
        click(list, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color_layout).getVisibility());
        RecyclerView colors = activity.findViewById(R.id.color_list_view);
        // Colour position 3 has id 3 and colour resource background_color_3, as the next two
        // assertions show.
        click(colors, 3);
        assertEquals(3, color.getBackground().getId());
        assertEquals(R.color.background_color_3, EditState.getInstance().getColor().getColor());
    }

    private static void click(RecyclerView list, int position) {
        // 8000 by 200 pixels lays out a long horizontal strip, so far positions such as 12 and 13
        // get bound view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void downloadedStorePackOpensItsImagesAndTheTappedOneBecomesTheTextureAndMarksItsPack() throws Exception {
        File pack = new File(StorePaths.backgroundPath("b1"));
        // Empty files are enough; only their names and paths are checked.
        new File(pack, "bg1.png").createNewFile();
        new File(pack, "bg2.png").createNewFile();
        File other = new File(StorePaths.backgroundPath("b2"));
        new File(other, "bg3.png").createNewFile();
        // The JSON lists packs b1 then b2 with an expireTime of Long.MAX_VALUE, so neither pack is
        // expired.
        AppPreferences.getInstance().setFreeStoreBackgrounds("[{\"id\":\"b1\",\"coverUrl\":\"file:///android_asset/S/B/b1.png\",\"expireTime\":" + Long.MAX_VALUE
                + "},{\"id\":\"b2\",\"coverUrl\":\"file:///android_asset/S/B/b2.png\",\"expireTime\":" + Long.MAX_VALUE + "}]");
        EffectCache.getInstance().setPosition(1);
        EditState.getInstance().setBackgrounds(new BackgroundFactory().getBackgroundList());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BackgroundFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.background_list_view);
        BackgroundListAdapter rows = (BackgroundListAdapter) list.getAdapter();
        // Row 12 is pack b1, as the name assertion below confirms, and it shows the texture list.
        click(list, 12);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.texture_layout).getVisibility());
        // Texture position 1 in b1 is bg2.png.
        click(activity.findViewById(R.id.texture_list_view), 1);
        assertEquals(new File(pack, "bg2.png").getPath(), EditState.getInstance().getTexture().getPath());
        assertEquals("b1", EditState.getInstance().getBackground().getName());

        // an image of the second pack moves the mark to that pack's row
        click(list, 13);
        click(activity.findViewById(R.id.texture_list_view), 0);
        assertEquals(new File(other, "bg3.png").getPath(), EditState.getInstance().getTexture().getPath());
        // Choosing b2's image moves the selected mark from row 12 to row 13.
        assertTrue(rows.getBackground(13).isSelected());
        assertFalse(rows.getBackground(12).isSelected());
    }
}
