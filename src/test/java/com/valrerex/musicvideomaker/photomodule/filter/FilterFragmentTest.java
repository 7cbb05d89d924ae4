/*
 * Tests the filter strip for a free filter and a pro filter. The filter list from FilterLoader
 * goes into EffectCache, one photo and a pick index go into EditState, and the rating flag is
 * cleared before the fragment is attached. A free tap stores the filter under the photo's key and
 * posts FilterStartEvent, which the subscriber records. A pro tap leaves the stored filter alone
 * and shows RatingToUnlockDialog. tearDown clears all four touched singletons and unregisters.
 */
package com.valrerex.musicvideomaker.photomodule.filter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.util.AppPreferences;
import cache.EditState;
import cache.EffectCache;
import filter.FilterLoader;
import filter.FilterManager;
import filter.FilterStartEvent;
import mediastore.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    /**
     * Set when a FilterStartEvent arrives, which shows rendering began.
     */
    private FilterStartEvent started;

    @Subscribe
    public void onStart(FilterStartEvent event) {
        started = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
        FilterManager.getInstance().clear();
        EffectCache.getInstance().reset();
    }

    @Test
    public void freeFilterRendersTheSelectedPhotoAndProFilterAsksToRate() throws Exception {
        List<Filter> filters = new FilterLoader().loadFilters();
        EffectCache.getInstance().setFilters(filters);
        EffectCache.getInstance().setPosition(1);
        Photo photo = new Photo(1, "d", "image/png", "/missing.png");
        EditState.getInstance().setPhotos(Collections.singletonList(photo));
        EditState.getInstance().setPickIndex(0);
        // Unset, so pro filters stay locked and ask for a rating.
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(false);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FilterFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.filter_list_view);

        click(list, 3);
        // The filter is stored by the photo's key, and it is the same instance as the list's entry
        // 3.
        assertSame(filters.get(3), FilterManager.getInstance().getFilter(photo.getKey()));
        // Rendering starts asynchronously, so this waits for its event before checking that no
        // dialog appeared.
        TestMedia.waitUntil(() -> started != null);
        assertNull(ShadowDialog.getLatestDialog());

        assertTrue(filters.get(30).isPro());
        click(list, 30);
        // The pro tap leaves entry 3 as the photo's filter and opens the rating dialog instead.
        assertSame(filters.get(3), FilterManager.getInstance().getFilter(photo.getKey()));
        assertNotNull((RatingToUnlockDialog) ShadowDialog.getLatestDialog());
    }

    private static void click(RecyclerView list, int position) {
        // 30000 pixels wide so that position 30 of the horizontal strip is bound and can be
        // tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 30000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
