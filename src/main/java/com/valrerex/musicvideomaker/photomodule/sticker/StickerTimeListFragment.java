/*
 * A page listing StickerTime entries vertically, with an empty-state layout shown in place of the
 * list when the presenter calls showEmpty. onActivityCreated runs initialize, which builds the
 * list and then the StickerTimePresenter. The list is reloaded through loadStickerTimes on each
 * resume and on four bus events: a sticker deleted, a sticker touched, an image selected and a
 * text sticker unselected. The presenter answers through showTimes, showContent or showEmpty, and
 * scrollToPosition. Bus registration lasts from onCreateView to onDestroyView.
 */
package com.valrerex.musicvideomaker.photomodule.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.sticker.adapter.StickerTimeListAdapter;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;

import text.ImageSelectedEvent;
import textevent.UnSelectTextStickerEvent;

import java.util.List;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import stickerview.StickerTimeView;

import stickerevent.DeleteStickerEvent;
import stickerevent.StickerTouchedDownEvent;

import app.sticker.presenter.StickerTimePresenter;

public class StickerTimeListFragment extends AStickerListFragment implements StickerTimeView {

    private StickerTimePresenter presenter;
    private StickerTimeListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    /**
     * The list and empty layout are looked up before the presenter exists, so its callbacks always
     * find them.
     */
    private void initialize() {
        initRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new StickerTimePresenter(this);
    }

    private void initRecyclerView() {
        recyclerView = requireView().findViewById(R.id.sticker_time_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StickerTimeListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        emptyLayout = requireView().findViewById(R.id.empty_layout);
    }

    public static StickerTimeListFragment newInstance() {
        StickerTimeListFragment fragment = new StickerTimeListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView.
        EventBusRegistrar.register(this);
        View view = inflater.inflate(R.layout.fragment_sticker_time_list, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made while the page was hidden appear once it is
        // shown again.
        presenter.loadStickerTimes();
    }

    @Override
    public void showTimes(List<StickerTime> items) {
        adapter.setItems(items);
    }

    @Override
    public void showContent() {
        // showContent and showEmpty each show one of the list and the empty layout and hide the
        // other, so both never appear at the same time.
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public View createTabView() {
        View view = LayoutInflater.from(MusicVideoMakerApplication.getInstance()).inflate(R.layout.sticker_tab_view, null, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon_view);
        // VectorDrawableCompat inflates the vector resource with the application theme, which also
        // works on platform versions without native vector support.
        iconView.setImageDrawable(VectorDrawableCompat.create(MusicVideoMakerApplication.getInstance().getResources(), R.drawable.sticker_time, MusicVideoMakerApplication.getInstance().getTheme()));
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStickerEvent(DeleteStickerEvent event) {
        // Each of these handlers reloads the whole list rather than patching a single entry.
        presenter.loadStickerTimes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerTouchedDownEvent(StickerTouchedDownEvent event) {
        presenter.loadStickerTimes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextEvent(ImageSelectedEvent event) {
        // EventBus chooses handlers by parameter type, so this runs on each ImageSelectedEvent.
        presenter.loadStickerTimes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextStickerEvent(UnSelectTextStickerEvent event) {
        presenter.loadStickerTimes();
    }

    @Override
    public void scrollToPosition(int index) {
        // Lets the presenter bring a given entry into view, for example the one linked to the
        // selected sticker.
        recyclerView.scrollToPosition(index);
    }

    @Override
    public void showEmpty() {
        recyclerView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize needs the inflated view, which exists by this point.
        initialize();
    }
}
