/*
 * Checks that the fit panel highlights the current mode and that tapping original changes it. Mode
 * 1 is set in EditState before the fragment is attached, so the fit label starts with the selected
 * colour. The tap sets mode 2, posts SelectFitEvent and moves the highlight to the original label.
 * tearDown unregisters and resets EditState.
 */
package com.valrerex.musicvideomaker.photomodule.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.musicvideomaker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cache.EditState;
import fit.SelectFitEvent;

@RunWith(RobolectricTestRunner.class)
public class FitFragmentTest {

    private SelectFitEvent fit;

    @Subscribe
    public void onFit(SelectFitEvent event) {
        fit = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    @Test
    public void originalSwitchesModeAndHighlightsIt() {
        EditState.getInstance().setMode(1);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FitFragment.newInstance()).commitNow();
        // black_dd_color is the colour a selected label uses in both assertions.
        int selected = activity.getResources().getColor(R.color.black_dd_color);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.fit_name_view)).getCurrentTextColor());

        activity.findViewById(R.id.original_layout).performClick();
        // Original maps to mode 2, and the posted event is caught by onFit.
        assertEquals(2, EditState.getInstance().getMode());
        assertNotNull(fit);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.original_name_view)).getCurrentTextColor());
    }
}
