/*
 * Shows a horizontal list of Single entries and forwards three bus click events to a
 * SinglePresenter. onCreateView registers with the event bus and inflates the layout.
 * onActivityCreated then runs initialize, which builds the RecyclerView and its adapter before
 * creating the presenter and calling loadSingles. onPhotosSelected, the PhotoSelectCallback
 * method, hands any list it receives to the adapter. Each Subscribe handler runs on the main
 * thread and calls one presenter method, and onDestroyView undoes the registration.
 */
package com.valrerex.musicvideomaker.photomodule.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.single.adapter.SingleListAdapter;
import com.valrerex.musicvideomaker.photomodule.single.bean.Single;

import java.util.List;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import photo.select.PhotoSelectCallback;

import templateevent.TemplateItemClickedEvent;

import collagelayout.LayoutItemClickedEvent;

import freestyle.FreestyleItemClickedEvent;

import singlepresenter.SinglePresenter;

public class SingleFragment extends BaseFragment implements PhotoSelectCallback {

    private SinglePresenter presenter;
    private SingleListAdapter adapter;

    /**
     * The RecyclerView and adapter are built first because onPhotosSelected writes to the adapter,
     * so it must exist before the presenter starts loading.
     */
    private void initialize() {
        initRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new SinglePresenter(this);
        presenter.loadSingles();
    }

    private void initRecyclerView() {
        // requireView throws if there is no view yet; this works because initialize is only
        // reached from onActivityCreated, after onCreateView has returned the inflated layout.
        RecyclerView recyclerView = (RecyclerView) requireView().findViewById(R.id.single_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SingleListAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public static SingleFragment newInstance() {
        SingleFragment fragment = new SingleFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView. The Subscribe handlers below use presenter, which is
        // only set once initialize has run.
        EventBusRegistrar.register(this);
        View view = inflater.inflate(R.layout.fragment_single, container, false);
        return view;
    }

    @Override
    public void onPhotosSelected(List<Single> photos) {
        // Replaces the adapter's whole item list; the adapter keeps this list reference rather
        // than merging entries.
        adapter.setItems(photos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleItemClickedEvent(FreestyleItemClickedEvent event) {
        presenter.onFreestyleItemClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemClickedEvent(LayoutItemClickedEvent event) {
        presenter.onLayoutItemClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemClickedEvent(TemplateItemClickedEvent event) {
        presenter.onTemplateItemClicked();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now, so the findViewById lookups in initialize can succeed.
        initialize();
    }
}
