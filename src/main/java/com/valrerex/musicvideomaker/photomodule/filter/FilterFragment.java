/*
 * Hosts the side-scrolling filter list with a confirm button and lets a FilterPresenter drive it
 * through the FilterView methods. setUp, run from onActivityCreated, wires the confirm click and
 * the list first, then creates the presenter with this fragment and asks it to refresh filters.
 * Select events from the freestyle, layout and template editors call showFilters. Their deselect
 * counterparts and ExportPage call restoreFilters, and a FilterHolder event goes to loadPhotos.
 * Subscribers are registered in onCreateView, before the presenter exists.
 */
package com.valrerex.musicvideomaker.photomodule.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.FilterPresenter;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.filter.adapter.FilterListAdapter;
import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;

import galbelia.ExportPage;

import filtercontract.FilterView;

import java.util.List;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import templateevents.PhotoSelectTracker;
import templateevents.TemplateItemUnselectedEvent;

import app.state.FilterHolder;

import freestyle.FreestyleItemClickedEvent;
import freestyle.FreestyleItemUnselectedEvent;

import layoutevents.LayoutDeselectEvent;
import layoutevents.LayoutItemSelectedEvent;

public class FilterFragment extends BaseFragment implements FilterView {

    private FilterListAdapter adapter;
    /**
     * Kept as a field so that selectPosition can scroll it.
     */
    private RecyclerView recyclerView;

    private FilterPresenter presenter;

    /**
     * Forwards the tapped view's id, leaving it to the presenter to decide what confirm does.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onConfirmClick(view.getId());
        }
    };

    private void setUp() {
        initRecyclerView();
        initPresenter();
    }

    /**
     * Created after initRecyclerView so that the adapter exists if refreshFilters pushes a list
     * through setFilters right away.
     */
    private void initPresenter() {
        presenter = new FilterPresenter(this);
        presenter.refreshFilters();
    }

    private void initRecyclerView() {
        requireView().findViewById(R.id.confirm_view)
                .setOnClickListener(clickListener);

        recyclerView = (RecyclerView) requireView().findViewById(R.id.filter_list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FilterListAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public static FilterFragment newInstance() {
        FilterFragment fragment = new FilterFragment();
        return fragment;
    }

    /**
     * This method and clearSelection below both only delegate to the adapter, calling
     * resetSelection and clearSelection respectively; clearSelection is not part of FilterView.
     */
    @Override
    public void resetSelection() {
        adapter.resetSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView. Subscribers call into presenter, which setUp
        // assigns later.
        EventBusRegistrar.register(this);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void setFilters(List<Filter> items) {
        adapter.setItems(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleItemClickedEvent(FreestyleItemClickedEvent event) {
        presenter.showFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleItemUnselectedEvent(FreestyleItemUnselectedEvent event) {
        presenter.restoreFilters();
    }

    /**
     * ExportPage is handled like a deselect event and restores the filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(ExportPage event) {
        presenter.restoreFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemSelectedEvent(LayoutItemSelectedEvent event) {
        presenter.showFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemUnselectedEvent(LayoutDeselectEvent event) {
        presenter.restoreFilters();
    }

    /**
     * A FilterHolder posted on the bus is passed as-is to loadPhotos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFilterEvent(FilterHolder filter) {
        presenter.loadPhotos(filter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemSelectedEvent(PhotoSelectTracker event) {
        presenter.showFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemUnselectedEvent(TemplateItemUnselectedEvent event) {
        presenter.restoreFilters();
    }

    /**
     * Only scrolls the list to the given index and changes no adapter state.
     */
    @Override
    public void selectPosition(int index) {
        recyclerView.scrollToPosition(index);
    }

    public void clearSelection() {
        adapter.clearSelection();
    }

    /**
     * Refreshes every row without replacing the list, for changes made to data the adapter already
     * holds.
     */
    @Override
    public void notifyFiltersChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }
}
