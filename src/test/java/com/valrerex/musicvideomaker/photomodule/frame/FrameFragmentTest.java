package com.valrerex.musicvideomaker.photomodule.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;
import cache.EditState;
import frame.BackgroundChangedEvent;
import mediastore.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class FrameFragmentTest {

    private BackgroundChangedEvent chosen;

    @Subscribe
    public void onFrame(BackgroundChangedEvent event) {
        chosen = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    @Test
    public void assetFrameGoesOverTheCanvasAndProFrameAsksToRate() throws Exception {
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(false);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FrameFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.frame_list_view);
        TestMedia.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // none, 16 asset frames, add
        assertEquals(18, list.getAdapter().getItemCount());

        click(list, 2);
        assertEquals("file:///android_asset/Frames/Frame 2/frame.png", chosen.getBackground().getPath());
        assertNull(ShadowDialog.getLatestDialog());

        click(list, 12);
        assertEquals(2, chosen.getBackground().getId());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
