/*
 * Opens the main store's ViewPager and uses items straight from its frame and template pages,
 * checking where each one sends the user. Each test unlocks row 1, waits for its download, then
 * clicks a third time and checks the shared singletons and the next started activity. A frame goes
 * to FrameRepository with effect position 4 and on to PickPhotosActivity. A template goes to
 * EditState with position 3 and on to TemplateActivity. setUp builds a new store for each test and
 * keeps its pager adapter so that page can reach each fragment.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFragmentPagerAdapter;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFrameListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreTemplateListAdapter;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrame;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplate;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.phototemplate.TemplateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cache.EditState;
import cache.EffectCache;
import app.util.AppPreferences;
import localserver.FileServer;
import repository.FrameRepository;

@RunWith(RobolectricTestRunner.class)
public class StoreUseFromHomeTest {
    private FileServer server;
    private StoreActivity store;
    private StoreFragmentPagerAdapter pages;

    @Before
    public void setUp() throws Exception {
        server = StoreDevice.serve();
        // Must follow serve, which resets this flag to false.
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(true);
        store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        pages = (StoreFragmentPagerAdapter) ((ViewPager) store.findViewById(R.id.store_view_pager)).getAdapter();
    }

    @After
    public void tearDown() {
        StoreDevice.stop(server);
    }

    /**
     * Switching the pager and idling the main looper lets the fragment at that position create its
     * view; that fragment's root view is the list itself.
     */
    private RecyclerView page(int position) {
        ((ViewPager) store.findViewById(R.id.store_view_pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) pages.getItem(position).requireView();
    }

    @Test
    public void usedFrameGoesToPhotoPickingForTheMusicVideo() throws Exception {
        RecyclerView list = page(1);
        StoreFrame frame = (StoreFrame) ((StoreFrameListAdapter) list.getAdapter()).getItem(1);
        StoreDevice.click(list, 1, R.id.root_layout);
        StoreDevice.await(frame::isFree);
        StoreDevice.click(list, 1, R.id.root_layout);
        // Frames report progress through getStatus and templates through getState; both are
        // awaited at 2 before the use click.
        StoreDevice.await(() -> frame.getStatus() == 2);

        StoreDevice.click(list, 1, R.id.root_layout);
        assertEquals(frame, FrameRepository.getInstance().getFrame());
        // Using a frame sets effect position 4, while using a template sets 3.
        assertEquals(4, EffectCache.getInstance().getPosition());
        assertEquals(PickPhotosActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usedTemplateOpensTheTemplateEditorWithIt() throws Exception {
        RecyclerView list = page(3);
        StoreTemplate template = (StoreTemplate) ((StoreTemplateListAdapter) list.getAdapter()).getItemAt(1);
        StoreDevice.click(list, 1, R.id.root_layout);
        StoreDevice.await(template::isFree);
        StoreDevice.click(list, 1, R.id.root_layout);
        StoreDevice.await(() -> template.getState() == 2);

        StoreDevice.click(list, 1, R.id.root_layout);
        // The used template is checked by its id in EditState, not by identity with the list item.
        assertEquals("st1", EditState.getInstance().getTemplate().getId());
        assertEquals(3, EffectCache.getInstance().getPosition());
        assertEquals(TemplateActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
