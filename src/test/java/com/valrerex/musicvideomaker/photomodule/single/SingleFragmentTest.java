/*
 * Checks the single-photo tool strip: its tool list depends on the kind of photo selected, and
 * tapping a tool posts that tool's handler on EventBus. The EffectCache position is set before the
 * fragment is added and changed again before a LayoutItemClickedEvent is posted, which makes the
 * strip rebuild its list. The handler that is received is captured through this class's EventBus
 * subscription.
 */
package com.valrerex.musicvideomaker.photomodule.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adjust.AdjustEffectHandler;
import cache.EffectCache;

@RunWith(RobolectricTestRunner.class)
public class SingleFragmentTest {

    /**
     * The AdjustEffectHandler received from the strip; it stays null until the adjust tool is
     * tapped.
     */
    private AdjustEffectHandler adjust;

    @Subscribe
    public void onAdjust(AdjustEffectHandler event) {
        adjust = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void stripOffersEachEditorsToolsForTheSelectedPhoto() {
        // Position 3 is set before the fragment is added, so the strip first lists the template
        // tools.
        EffectCache.getInstance().setPosition(3);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SingleFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.single_list_view);
        // template: replace, filter, adjust, rotate, crop
        assertEquals(5, list.getAdapter().getItemCount());

        EffectCache.getInstance().setPosition(1);
        // Posting the layout-click event makes the strip read position 1 again and rebuild its
        // list.
        new collagelayout.LayoutItemClickedEvent().post();
        // collage adds flips, swap and delete
        assertEquals(9, list.getAdapter().getItemCount());
        // Laid out very wide so all nine items get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 200);
        // Position 2 is the adjust tool; tapping it posts a handler in mode two.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(adjust.isModeTwo());
    }
}
