/*
 * Opens the store and steps the pager through its four pages. For each page it checks the title
 * text, an icon drawable on the matching tab, and the row count of that page's list. Idling the
 * main looper after each setCurrentItem lets the title update before it is read.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @Test
    public void showsFourTabsEachListingItsCatalogue() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.store_view_pager);
        SmartTabLayout tabs = activity.findViewById(R.id.store_tab_layout);
        TextView title = activity.findViewById(R.id.name_view);
        StoreFragmentPagerAdapter adapter = (StoreFragmentPagerAdapter) pager.getAdapter();
        // Listed in pager order, so titles[i] is the expected heading when page i is current.
        String[] titles = {"Background", "Frame", "Sticker", "Template"};
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], title.getText().toString());
            // Each tab is built with its own icon view, which must have a drawable set.
            assertNotNull(((ImageView) tabs.getTabAt(i).findViewById(R.id.icon_view)).getDrawable());
            // an ad row and the two items of the catalogue
            assertEquals(3, ((RecyclerView) adapter.getItem(i).requireView()).getAdapter().getItemCount());
        }
    }
}
