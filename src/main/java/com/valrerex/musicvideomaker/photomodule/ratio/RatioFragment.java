/*
 * Shows a horizontal strip of aspect-ratio choices and hands every user action to a
 * RatioPresenter, which calls back through the RatioPageView methods. Views are looked up and the
 * adapter is attached once the host activity is created, and only then is the presenter built, so
 * its first callback finds the list ready. A tap on a list item reaches the presenter with its
 * position and Ratio, and a tap on the confirm view reaches it with the view id.
 */
package com.valrerex.musicvideomaker.photomodule.ratio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cache.EditState;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.ratio.adapter.RatioListAdapter;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import ratioview.RatioPageView;

import java.util.List;

import ratio.RatioPresenter;

public class RatioFragment extends BaseFragment implements RatioPageView {

    private RecyclerView ratioList;
    private RatioListAdapter ratioAdapter;
    private RatioPresenter presenter;

    /**
     * Forwards only the clicked view's id, so the presenter decides what the confirm view does.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onClick(view.getId());
        }
    };

    private RatioListAdapter.OnRatioSelectListener ratioSelectListener = new RatioListAdapter.OnRatioSelectListener() {
        @Override
        public void onRatioSelected(int position, Ratio ratio) {
            presenter.applyRatio(position, ratio);
        }
    };

    /**
     * The order matters: the presenter is created after setupViews because showRatios uses
     * ratioAdapter and ratioList, which would still be null otherwise.
     */
    private void initViews() {
        setupViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new RatioPresenter(this);
        presenter.updateSelectedRatio();
    }

    private void setupViews() {
        requireView().findViewById(R.id.ratio_layout).setVisibility(View.VISIBLE);
        requireView().findViewById(R.id.ratio_confirm_view).setOnClickListener(confirmListener);
        ratioList = (RecyclerView) requireView().findViewById(R.id.ratio_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ratioList.setLayoutManager(linearLayoutManager);
        ratioAdapter = new RatioListAdapter(getContext());
        ratioAdapter.setListener(ratioSelectListener);
        ratioList.setAdapter(ratioAdapter);
    }

    public static RatioFragment newInstance() {
        RatioFragment fragment = new RatioFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ratio, container, false);
    }

    @Override
    public void showRatios(List<Ratio> ratios) {
        ratioAdapter.setRatios(ratios);
        // After new data arrives the list scrolls to the index held in EditState, so the ratio in
        // use is on screen even when it sits past the first visible items.
        ratioList.scrollToPosition(EditState.getInstance().getRatioIndex());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are wired here rather than in onCreateView because requireView only works once
        // onCreateView has returned the inflated layout.
        super.onActivityCreated(savedInstanceState);
        initViews();
    }
}
