/*
 * Robolectric test of the transition picker: it fills EditState with the factory's transitions,
 * adds the fragment and taps list items. A pick at position 3 must update EditState's transition
 * index and post a SelectTransitionEvent carrying that same transition object. A pick at position
 * 21 must leave both untouched and show a dialog instead. The subscriber keeps the last event, and
 * tearDown unregisters and resets EditState.
 */
package com.valrerex.musicvideomaker.photomodule.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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

import app.transition.TransitionFactory;
import cache.EditState;
import transition.SelectTransitionEvent;

@RunWith(RobolectricTestRunner.class)
public class TransitionFragmentTest {

    private SelectTransitionEvent event;

    @Subscribe
    public void onEvent(SelectTransitionEvent event) {
        this.event = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    @Test
    public void pickAppliesFreeTransitionAndLockedOneAsksToRate() {
        EditState.getInstance().reset();
        // Stored before the fragment is added; the assertions below compare against this same list
        // by identity.
        EditState.getInstance().setTransitions(new TransitionFactory().getTransitions());
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TransitionFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.transition_list_view);

        layOut(list);
        View third = list.findViewHolderForAdapterPosition(3).itemView;
        View fourth = list.findViewHolderForAdapterPosition(4).itemView;
        third.performClick();
        // The second quick tap lands before the list lays out again, so its position is unknown.
        fourth.performClick();
        // Only the first tap counts: the index stays 3 and the event carries transition 3, not 4.
        assertEquals(3, EditState.getInstance().getTransitionIndex());
        assertSame(EditState.getInstance().getTransitions().get(3), event.getTransition());
        // No dialog has appeared yet, which gives the later non-null check its meaning.
        assertNull(ShadowDialog.getLatestDialog());

        // Cleared so the test can show that the pick at 21 posts nothing.
        event = null;
        click(list, 21);
        assertEquals(3, EditState.getInstance().getTransitionIndex());
        assertNull(event);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Lays the list out again first, so the holder for position is found where it currently sits.
     */
    private static void click(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * An exact size of 8000 by 200 gives the list room to bind holders out to position 21;
     * findViewHolderForAdapterPosition returns null for unbound positions.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 200);
    }
}
