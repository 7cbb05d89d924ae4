/*
 * Hosts a side-scrolling list of effects and keeps it in step with editing events. Once the view
 * exists, setUp builds the RecyclerView and adapter, then an EffectLoader that receives this
 * fragment as its EffectView, so loaded lists come back through setEffects. Bus subscribers send
 * photo add and remove and fit changes to the loader, and frame show and hide to the adapter.
 */
package com.valrerex.musicvideomaker.photomodule.effect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.effect2.EffectLoader;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.effect.adapter.EffectListAdapter;
import com.valrerex.musicvideomaker.photomodule.effect.bean.Effect;

import effectcontract.EffectView;

import fit.SelectFitEvent;

import frame.HideFrameEvent;
import frame.ShowFrameEvent;

import java.util.List;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import photoevent.AddPhotoEvent;
import photoevent.RemovePhotoEvent;

public class EffectFragment extends BaseFragment implements EffectView {

    private EffectListAdapter adapter;

    private EffectLoader presenter;

    /**
     * The adapter is created before the loader so that it already exists if loadForCurrentEffect
     * delivers effects back through setEffects straight away.
     */
    private void setUp() {
        initRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new EffectLoader(this);
        presenter.loadForCurrentEffect();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) requireView().findViewById(R.id.effect_list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL, which gives a single side-scrolling row.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new EffectListAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes no arguments; all state is built later, in onActivityCreated.
     */
    public static EffectFragment newInstance() {
        EffectFragment fragment = new EffectFragment();
        return fragment;
    }

    /**
     * Called by the loader; it hands the list to the adapter, which keeps the reference and
     * redraws.
     */
    @Override
    public void setEffects(List<Effect> effects) {
        adapter.setEffects(effects);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView. Subscribers use presenter and adapter, which
        // setUp assigns later.
        EventBusRegistrar.register(this);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    /**
     * An added photo goes to loadBordersIfMode2 and a removed one to loadFiltersIfMode1; any mode
     * check happens inside EffectLoader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent event) {
        this.presenter.loadBordersIfMode2();
    }

    /**
     * Frame show and hide go straight to the adapter, which inserts or removes the frame entry in
     * place without reloading from the loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFrameEvent(HideFrameEvent event) {
        this.adapter.hideFrame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        this.presenter.loadFiltersIfMode1();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFitEvent(SelectFitEvent event) {
        this.presenter.reloadByStyle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFrameEvent(ShowFrameEvent event) {
        this.adapter.showFrame();
    }

    /**
     * setUp runs here, after onCreateView, because it needs requireView() to find the list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }
}
