/*
 * Checks that tapping a ratio in the ratio fragment stores the choice in EditState and tells the
 * canvas through a ChangeRatioEvent. The ratios are loaded first with RatioLoadTask and put into
 * EditState, since the fragment builds its list from there. This test class subscribes on EventBus
 * to catch the event, and the tear-down unregisters it and resets EditState.
 */
package com.valrerex.musicvideomaker.photomodule.ratio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.task.AsyncTaskWrapper;
import cache.EditState;
import mediastore.TestMedia;
import ratio.ChangeRatioEvent;
import ratio.RatioLoadTask;

@RunWith(RobolectricTestRunner.class)
public class RatioFragmentTest {

    /**
     * Last ChangeRatioEvent received; it stays null until a ratio is tapped.
     */
    private ChangeRatioEvent changed;

    @Subscribe
    public void onChange(ChangeRatioEvent event) {
        changed = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    @Test
    public void pickingARatioStoresItAndTellsTheCanvas() throws Exception {
        // The task runs asynchronously; its listener stores the result in EditState, which is
        // where the fragment looks for ratios.
        RatioLoadTask task = new RatioLoadTask();
        task.setListener(new AsyncTaskWrapper.Listener<List<Ratio>>() {
            @Override
            public void onResult(List<Ratio> ratios) {
                EditState.getInstance().setRatios(ratios);
            }
        });
        task.execute();
        // Blocks until the listener has run, so the fragment never starts with a null ratio list.
        TestMedia.waitUntil(() -> EditState.getInstance().getRatios() != null);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RatioFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.ratio_list_view);
        // Measured 8000 px wide so every ratio item is laid out at once; without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 200);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping position 2 stores index 2, and the ratio at that index has id 3.
        assertEquals(2, EditState.getInstance().getRatioIndex());
        assertEquals(3, EditState.getInstance().getRatio().getId());
        assertNotNull(changed);
    }
}
