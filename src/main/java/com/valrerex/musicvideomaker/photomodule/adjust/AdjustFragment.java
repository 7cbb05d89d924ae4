/*
 * Shows the adjustment panel: a horizontal list of adjustments, a seek bar with a value label, and
 * a confirm button. An AdjustPanel presenter holds the logic and drives this fragment through the
 * AdjustView callbacks. Views are bound in onActivityCreated, and the presenter is then created
 * and told to select the first adjustment. Seek bar drags and the confirm tap are forwarded to the
 * presenter. While the view exists the fragment listens on the event bus: freestyle, layout and
 * template selection events call refresh, deselection and ExportPage events call reload, and
 * AdjustSelectEvent is passed through.
 */
package com.valrerex.musicvideomaker.photomodule.adjust;

import adjustevents.AdjustSelectEvent;

import app.adjust3.AdjustPanel;

import adjustview.AdjustView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bus.EventBusRegistrar;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.adjust.adapter.AdjustListAdapter;
import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import freestyle.FreestyleItemClickedEvent;
import freestyle.FreestyleItemUnselectedEvent;

import java.util.List;

import layoutevents.LayoutDeselectEvent;
import layoutevents.LayoutItemSelectedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import galbelia.ExportPage;

import templateevents.PhotoSelectTracker;
import templateevents.TemplateItemUnselectedEvent;

public class AdjustFragment extends BaseFragment implements AdjustView {

    private IndicatorSeekBar seekBar;
    private TextView valueView;
    private AdjustListAdapter adapter;

    private AdjustPanel presenter;
    /**
     * The presenter receives the clicked view's id.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            presenter.onActionClick(view.getId());
        }
    };
    /**
     * onStartTrackingTouch forwards the start of a drag and onStopTrackingTouch its end; onSeeking forwards each progress change.
     */
    private OnSeekChangeListener seekChangeListener = new OnSeekChangeListener() {

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            presenter.onStartSeek(indicatorSeekBar);
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            presenter.onStopSeek(indicatorSeekBar);
        }

        @Override
        public void onSeeking(SeekParams seekParams) {

            presenter.onProgress(seekParams);
        }
    };

    /**
     * Views first, then the presenter, so selectFirst can already call setAdjusts, setProgress and
     * the seek range setters.
     */
    private void initView() {

        bindViews();
        initPresenter();
    }

    private void initPresenter() {

        presenter = new AdjustPanel(this);
        presenter.selectFirst();
    }

    private void bindViews() {

        // getView() is available because this runs from onActivityCreated, after onCreateView has
        // returned the layout.
        getView().findViewById(R.id.confirm_view).setOnClickListener(confirmClickListener);

        seekBar = getView().findViewById(R.id.adjust_seek_bar);
        seekBar.setOnSeekChangeListener(seekChangeListener);
        valueView = getView().findViewById(R.id.adjust_value_view);

        RecyclerView recyclerView = getView().findViewById(R.id.adjust_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // No item listener is attached here; within this fragment a chosen adjustment reaches the
        // presenter only through onSelectAdjustEvent.
        adapter = new AdjustListAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public static AdjustFragment newInstance() {

        return new AdjustFragment();
    }

    @Override
    public void setValueText(String text) {

        valueView.setText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Paired with the unregister in onDestroyView.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_adjust, container, false);
    }

    /**
     * setSeekMin, setSeekMax and setProgress pass their values straight to the seek bar.
     */
    @Override
    public void setSeekMin(int min) {

        seekBar.setMin(min);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        EventBusRegistrar.unregister(this);
        // The presenter is closed after unregistering, so no further bus event is routed to it
        // once closed.
        presenter.close();
    }

    @Override
    public void clearAdjusts() {

        adapter.clearSelection();
    }

    @Override
    public void setAdjusts(List<Adjust> adjusts) {

        adapter.setItems(adjusts);
    }

    @Override
    public void setProgress(int progress) {

        seekBar.setProgress(progress);
    }

    @Override
    public void setSeekMax(int max) {

        seekBar.setMax(max);
    }

    /**
     * Item-selected and clicked events ask the presenter to refresh, while the unselected,
     * deselect and ExportPage handlers below ask it to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleItemClickedEvent(FreestyleItemClickedEvent freestyleItemClickedEvent) {

        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleItemUnselectedEvent(FreestyleItemUnselectedEvent freestyleItemUnselectedEvent) {

        presenter.reload();
    }

    /**
     * Subscribes to ExportPage events; like the deselection handlers, it calls reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(ExportPage hideSingleLayoutEvent) {

        presenter.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemSelectedEvent(LayoutItemSelectedEvent layoutItemSelectedEvent) {

        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemUnselectedEvent(LayoutDeselectEvent layoutItemUnselectedEvent) {

        presenter.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAdjustEvent(AdjustSelectEvent selectAdjustEvent) {

        // The event object itself is handed to the presenter.
        presenter.onAdjustSelected(selectAdjustEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemSelectedEvent(PhotoSelectTracker templateItemSelectedEvent) {

        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemUnselectedEvent(TemplateItemUnselectedEvent templateItemUnselectedEvent) {

        presenter.reload();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initView();
    }
}
