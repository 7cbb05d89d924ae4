/*
 * Lists the transitions held in EditState and marks the stored index. A tap on an unlocked entry
 * saves the new index, moves the marker and posts SelectTransitionEvent. A tap on a locked entry
 * opens the rating dialog and leaves the selection as it was. The confirm button posts
 * BackgroundPage.
 */
package com.valrerex.musicvideomaker.photomodule.transition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.transition.adapter.TransitionListAdapter;
import com.valrerex.musicvideomaker.photomodule.transition.bean.Transition;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import app.util.AppPreferences;
import cache.EditState;
import galbelia.BackgroundPage;
import transition.SelectTransitionEvent;

/**
 * Transition panel: the random entry or one transition for every clip. A locked transition opens
 * the rating-to-unlock dialog instead, until the user has rated.
 */
public class TransitionFragment extends BaseFragment {

    /**
     * Created in onViewCreated. Both the click handler and the dialog's unlock callback use it.
     */
    private TransitionListAdapter adapter;

    public static TransitionFragment newInstance() {
        return new TransitionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.confirm_view).setOnClickListener(v -> new BackgroundPage().post());
        RecyclerView listView = view.findViewById(R.id.transition_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter reads EditState's transition list itself, and positions passed to the click
        // handler index that same list.
        adapter = new TransitionListAdapter(EditState.getInstance().getTransitions(), this::onTransitionClick);
        adapter.setSelectedIndex(EditState.getInstance().getTransitionIndex());
        listView.setAdapter(adapter);
    }

    private void onTransitionClick(int position) {
        Transition transition = EditState.getInstance().getTransitions().get(position);
        // The lock holds until the rating dialog's yes has been clicked, as stored in
        // AppPreferences. TransitionListAdapter uses the same test to show the lock icon, so the
        // icon and this behaviour agree.
        if (transition.isLocked() && !AppPreferences.getInstance().isRatingToUnlockDialogYesClicked()) {
            // After an unlock the list is only redrawn, so the lock icons disappear but the tapped
            // transition is not selected; the user has to tap it again.
            new RatingToUnlockDialog(getContext()).setUnlockCallback(adapter::notifyDataSetChanged).show();
            return;
        }
        // The index is stored and the marker moved before the event is posted, so bus handlers see
        // the new index in EditState.
        EditState.getInstance().setTransitionIndex(position);
        adapter.setSelectedIndex(position);
        new SelectTransitionEvent(transition).post();
    }
}
