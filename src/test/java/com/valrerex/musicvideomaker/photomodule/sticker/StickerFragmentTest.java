/*
 * Checks the sticker panel's tabs and that a category page comes back after the activity is
 * recreated. The categories go into EditState before the fragment is added, since the pager builds
 * one page per category after the emoji page. The tab strip has one more tab than the pager has
 * pages, and that extra tab opens the sticker store. The looper is idled for 600 ms after each
 * change so that delayed posts run.
 */
package com.valrerex.musicvideomaker.photomodule.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.StoreStickerActivity;
import com.valrerex.musicvideomaker.photomodule.sticker.model.CategoryModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cache.EditState;

/**
 * Job 1: the sticker panel has the emoji tab, one tab per category and a store tab; a category page
 * survives the activity being recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {

    @Test
    public void tabsForEmojiCategoriesAndStore() {
        // The pager's pages come from these categories, so they are set before the fragment is
        // created.
        EditState.getInstance().setStickerCategories(new CategoryModel().loadCategories());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StickerFragment.newInstance()).commitNow();
        // Runs posts delayed up to 600 ms, so the pager and tabs are built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ViewPager pager = activity.findViewById(R.id.sticker_view_pager);
        // Three pages: the emoji page at index 0 plus one per loaded category.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(EmojiListFragment.class, ((stickeradapter.StickerPagerAdapter) pager.getAdapter()).getItem(0).getClass());
        // The first child of SmartTabLayout is the row that holds the tab views. It has four: the
        // three pages plus the store tab.
        ViewGroup tabs = (ViewGroup) ((SmartTabLayout) activity.findViewById(R.id.sticker_tab_layout)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());

        // The store tab, at index 3, starts StoreStickerActivity instead of switching pages.
        tabs.getChildAt(3).performClick();
        assertEquals(StoreStickerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryPageComesBackAfterRecreate() {
        EditState.getInstance().setStickerCategories(new CategoryModel().loadCategories());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StickerFragment.newInstance()).commitNow();
        ((ViewPager) controller.get().findViewById(R.id.sticker_view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Recreating builds a new activity and a new pager, so the pager is looked up again before
        // page 1 is selected.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewPager pager = controller.get().findViewById(R.id.sticker_view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The category page's sticker list is visible after recreation, not left hidden.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.sticker_list_view).getVisibility());
    }
}
