/*
 * Runs a full CollageActivity with two selected camera photos and EffectCache position 1. It waits
 * for the canvas to get its layout view and for the effect strip to fill. It then taps the strip's
 * border entry, moves the border slider and checks the first layout cell's left border. tearDown
 * runs the lifecycle back down and clears SelectedPhotos, which outlives the test.
 */
package com.valrerex.musicvideomaker.photomodule.effect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.effect.adapter.EffectListAdapter;
import com.valrerex.musicvideomaker.photocollage.CollageActivity;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import border.BorderEffectHandler;
import cache.EffectCache;
import mediastore.TestMedia;
import selection.SelectedPhotos;

@RunWith(RobolectricTestRunner.class)
public class EffectFragmentTest {

    private ActivityController<CollageActivity> controller;

    @After
    public void tearDown() {
        // Pause, stop and destroy run the activity back down in lifecycle order.
        controller.pause().stop().destroy();
        SelectedPhotos.getInstance().clear();
    }

    @Test
    public void collageStripOpensTheBorderPanelWhoseSliderReachesTheCells() throws Exception {
        TestMedia.serve();
        // Cleared first, so only the two photos added below are selected.
        SelectedPhotos.getInstance().clear();
        for (int i = 0; i < 2; i++) {
            // Dates 1_000_000 and 1_000_001 keep the two files distinct.
            File file = TestMedia.photo("DCIM/Camera/p" + i + ".jpg", 1_000_000L + i);
            SelectedPhotos.getInstance().add(new Photo(i, "Camera", "image/jpeg", file.getPath()));
        }
        EffectCache.getInstance().setPosition(1);
        controller = Robolectric.buildActivity(CollageActivity.class).setup();
        CollageActivity activity = controller.get();
        FrameLayout canvas = activity.findViewById(R.id.layout_layout);
        RecyclerView strip = activity.findViewById(R.id.effect_list_view);
        // Polls at most 300 times. Each round sleeps 5 ms of real time for background threads and
        // then runs 20 ms of main-looper tasks. The loop stops once the canvas has a child and the
        // strip has items.
        for (int i = 0; i < 300 && (canvas.getChildCount() == 0 || strip.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        EffectListAdapter adapter = (EffectListAdapter) strip.getAdapter();
        // Strip item 2 carries a BorderEffectHandler, so tapping it opens the border panel.
        assertEquals(BorderEffectHandler.class, adapter.getItem(2).getEvent().getClass());

        strip.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 8000, 200);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Runs the tasks the click posted, so the border panel exists before its slider is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ((IndicatorSeekBar) activity.findViewById(R.id.border_seek_bar)).setProgress(30);
        shadowOf(Looper.getMainLooper()).idle();
        LayoutView layout = (LayoutView) canvas.getChildAt(0);
        // A slider value of 30 becomes a left border of 30 on the first cell, within 0.01.
        assertEquals(30f, layout.getItemList().get(0).getBorderLeft(), 0.01f);
    }
}
