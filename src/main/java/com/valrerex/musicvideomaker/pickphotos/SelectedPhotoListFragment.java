/*
 * Horizontal strip of the selected photos, which can be reordered by long-press drag through
 * RecyclerViewDragDropManager. SelectedPhotoListAdapter is wrapped by the drag manager, and only
 * the wrapper goes to the RecyclerView. The four subscribers each map one bus event to one
 * BottomBarPresenter method, and the presenter calls back onButtonClicked to refresh and scroll
 * the strip. onDestroyView tears down in this order: unregister, release the drag manager, detach
 * the adapter and animator, release the wrapper chain, then null the remaining fields.
 */
package com.valrerex.musicvideomaker.pickphotos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.pickphotos.adapter.SelectedPhotoListAdapter;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import app.pick.event.AlbumSelectedEvent;
import app.pick.event.PhotoSelectedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenters.BottomBarPresenter;

import views.BottomBarView;

import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

import bus.EventBusRegistrar;

public class SelectedPhotoListFragment extends BaseFragment implements BottomBarView {

    private RecyclerView recyclerView;
    private SelectedPhotoListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewDragDropManager reorderHelper;
    private BottomBarPresenter presenter;

    public static SelectedPhotoListFragment newInstance() {
        return new SelectedPhotoListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_selected_photo_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops events from reaching the presenter while the fields it calls
        // back into are being cleared.
        EventBusRegistrar.unregister(this);
        // Each field is null-checked because they are only set once onActivityCreated has run.
        if (reorderHelper != null) {
            reorderHelper.release();
            reorderHelper = null;
        }
        if (recyclerView != null) {
            // Detaching the animator and adapter first means the RecyclerView no longer observes
            // the wrapper when it is released below.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (wrappedAdapter != null) {
            // releaseAll releases the wrapper and every adapter nested inside it.
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        // After this, onButtonClicked and onPause must not run until onActivityCreated builds these fields again.
        adapter = null;
        layoutManager = null;
        // The superclass teardown runs last, after all drag and adapter resources are gone.
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {
        setupRecyclerView();
        createPresenter();
    }

    private void createPresenter() {
        presenter = new BottomBarPresenter(this);
    }

    private void setupRecyclerView() {
        recyclerView = requireView().findViewById(R.id.selected_photo_list_view);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        reorderHelper = new RecyclerViewDragDropManager();
        // Dragging starts only after a 250 ms long press, never from a plain move. A dropped item
        // animates back for 250 ms, and while dragged it is drawn at 80% opacity and scaled 6%
        // larger.
        reorderHelper.setInitiateOnLongPress(true);
        reorderHelper.setInitiateOnMove(false);
        reorderHelper.setLongPressTimeout(250);
        reorderHelper.setItemSettleBackIntoPlaceAnimationDuration(250);
        reorderHelper.setDraggingItemAlpha(0.8f);
        reorderHelper.setDraggingItemScale(1.06f);

        adapter = new SelectedPhotoListAdapter(getContext());
        // The RecyclerView gets the wrapper. onButtonClicked still calls the unwrapped adapter
        // directly.
        wrappedAdapter = reorderHelper.createWrappedAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        // DraggableItemAnimator is the animator meant to pair with the drag manager's wrapped
        // adapter.
        recyclerView.setItemAnimator(new DraggableItemAnimator());
        // Attached last, once the layout manager, wrapped adapter and animator are all on the
        // view.
        reorderHelper.attachRecyclerView(recyclerView);
    }

    @Override
    public void onButtonClicked() {
        adapter.refreshItems();
        // A fresh RecyclerView.State is passed because smoothScrollToPosition needs one, and the
        // target index comes from the unwrapped adapter after its refresh.
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), adapter.getScrollPosition());
    }

    @Override
    public void onPause() {
        // Cancels any drag still in progress, so it cannot keep running while the fragment is
        // paused.
        reorderHelper.cancelDrag();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoSelectedEvent(PhotoSelectedEvent event) {
        // PhotoSelectedEvent maps to onButtonThreeClick. The handlers below map AddPhotoEvent to
        // One, RemovePhotoEvent to Four and AlbumSelectedEvent to Two.
        presenter.onButtonThreeClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent event) {
        presenter.onButtonOneClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        presenter.onButtonFourClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListLoadFinishEvent(AlbumSelectedEvent event) {
        presenter.onButtonTwoClick();
    }
}
