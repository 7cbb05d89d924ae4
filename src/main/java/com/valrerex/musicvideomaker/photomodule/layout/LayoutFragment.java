/*
 * Fragment for the layout and ratio controls that hands its logic to LayoutPresenter and serves as
 * that presenter's LayoutView2. Views and adapters are built in onActivityCreated, then the
 * presenter is created and initialized. Every confirm or entrance click goes to presenter.onClick.
 * EventBus events delivered on the main thread forward ratio changes, layout refreshes and ratio
 * display requests to the presenter and adapters. Registration with EventBusRegistrar spans
 * onCreateView to onDestroyView.
 */
package com.valrerex.musicvideomaker.photomodule.layout;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bus.EventBusRegistrar;

import cache.EditState;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.layout.adapter.LayoutListAdapter;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.ratio.adapter.RatioListAdapter;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import ratio.ChangeRatioEvent;
import ratioevent.ChangeRatioTo11Event;
import ratioevent.ShowRatioEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.LayoutPresenter;

import contract.LayoutView2;

import task.LayoutChangedTask;

public class LayoutFragment extends BaseFragment implements LayoutView2 {

    private LinearLayout ratioLayout;

    private RecyclerView ratioListView;

    private RatioListAdapter ratioAdapter;

    private RecyclerView layoutListView;

    private LayoutListAdapter layoutAdapter;

    private ImageView ratioIconView;

    private TextView ratioNameView;

    private LayoutPresenter layoutPresenter;

    /**
     * One listener is shared by layout_confirm_view, ratio_entrance_layout and ratio_confirm_view,
     * so the presenter must tell them apart by the View it receives.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            layoutPresenter.onClick(v);
        }
    };

    /**
     * Forwards the tapped position and ratio unchanged to the presenter.
     */
    private RatioListAdapter.OnRatioSelectListener ratioSelectListener = new RatioListAdapter.OnRatioSelectListener() {
        @Override
        public void onRatioSelected(int position, Ratio ratio) {
            layoutPresenter.onRatioSelected(position, ratio);
        }
    };

    /**
     * The position passed to scrollToPosition comes from EditState.getRatioCount().
     */
    private void updateRatios(List<Ratio> ratios) {
        // The new list is set first so the scroll position refers to the updated items.
        ratioAdapter.setRatios(ratios);
        ratioListView.scrollToPosition(EditState.getInstance().getRatioCount());
    }

    private void initViews() {
        initAllViews();
        // The views and adapters are built before the presenter, so everything it drives through
        // LayoutView2 exists when init runs.
        initPresenter();
    }

    private void initPresenter() {
        layoutPresenter = new LayoutPresenter(this);
        layoutPresenter.init();
    }

    private void initLayoutViews() {
        // The confirm button and the ratio entrance share confirmClickListener.
        requireView().findViewById(R.id.layout_confirm_view).setOnClickListener(confirmClickListener);
        requireView().findViewById(R.id.ratio_entrance_layout).setOnClickListener(confirmClickListener);

        ratioIconView = requireView().findViewById(R.id.ratio_icon_view);
        ratioNameView = requireView().findViewById(R.id.ratio_name_view);

        layoutListView = requireView().findViewById(R.id.layout_list_view);
        LinearLayoutManager layoutListManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager's horizontal orientation.
        layoutListManager.setOrientation(0);
        layoutListView.setLayoutManager(layoutListManager);
        layoutAdapter = new LayoutListAdapter(getContext());
        layoutListView.setAdapter(layoutAdapter);
    }

    private void initRatioViews() {
        ratioLayout = requireView().findViewById(R.id.ratio_layout);

        requireView().findViewById(R.id.ratio_confirm_view).setOnClickListener(confirmClickListener);

        ratioListView = requireView().findViewById(R.id.ratio_list_view);
        LinearLayoutManager ratioListManager = new LinearLayoutManager(getContext());
        // Horizontal orientation, as for the layout list.
        ratioListManager.setOrientation(0);
        ratioListView.setLayoutManager(ratioListManager);
        ratioAdapter = new RatioListAdapter(getContext());
        // The selection listener is attached before the adapter goes to the RecyclerView.
        ratioAdapter.setListener(ratioSelectListener);
        ratioListView.setAdapter(ratioAdapter);
    }

    private void initAllViews() {
        initLayoutViews();
        initRatioViews();
    }

    public static LayoutFragment newInstance() {
        return new LayoutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is registered here and unregistered in onDestroyView; the two calls must stay paired
        // so the fragment is not left subscribed.
        EventBusRegistrar.register(this);
        return inflater.inflate(R.layout.fragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    /**
     * The adapter gets the list before scrollToPosition is called with the page index from EditState.
     */
    @Override
    public void showLayouts(List<Layout> lists) {
        layoutAdapter.setLayouts(lists);
        layoutListView.scrollToPosition(EditState.getInstance().getPageIndex());
    }

    @Override
    public void setRatioIcon(int resId) {
        ratioIconView.setImageResource(resId);
    }

    @Override
    public View getRatioLayout() {
        return ratioLayout;
    }

    @Override
    public void setRatioTextSize(float size) {
        ratioNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setRatioIconSize(int width, int height) {
        // The cast requires the icon's parent to be a LinearLayout, and otherwise throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratioIconView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ratioIconView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isRatioShowing() {
        // The presenter owns the ratio panel's visibility state.
        return layoutPresenter.isRatioShowing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRatioEvent(ChangeRatioEvent event) {
        layoutPresenter.onChangeRatio();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRatioTo11Event(ChangeRatioTo11Event event) {
        // The ratio list highlight is cleared before the presenter switches to the 1:1 ratio.
        ratioAdapter.clearSelection();
        layoutPresenter.onChangeRatioTo11();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLayoutListEvent(LayoutChangedTask event) {
        layoutPresenter.refreshLayoutList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRatioEvent(ShowRatioEvent event) {
        // The ratio list is re-read from EditState on each event before the presenter shows the
        // panel.
        updateRatios(EditState.getInstance().getRatioList());
        layoutPresenter.showRatio(event);
    }

    @Override
    public void setRatioIconVisibility(int i) {
        ratioIconView.setVisibility(i);
    }

    @Override
    public void setRatioText(int resId) {
        ratioNameView.setText(resId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews is called here because it uses requireView, which needs the view inflated in
        // onCreateView.
        initViews();
    }
}
