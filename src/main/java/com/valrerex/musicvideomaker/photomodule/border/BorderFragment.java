/*
 * Hosts border and corner controls: two seek bars whose live changes, along with the confirm
 * click, are forwarded to a BorderPresenter. The presenter receives this fragment as its
 * IntValueListener and drives it back through those callbacks, which set row visibility, seek bar
 * progress and the numeric labels. Views are looked up in onActivityCreated, after onCreateView
 * has inflated the layout. The presenter is created only once the fields its callbacks use are
 * bound.
 */
package com.valrerex.musicvideomaker.photomodule.border;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import app.listener.IntValueListener;

import presenter.BorderPresenter;

public class BorderFragment extends BaseFragment implements IntValueListener {

    private BorderPresenter presenter;

    private LinearLayout borderLayout;
    private IndicatorSeekBar borderSeekBar;
    private TextView borderValueView;
    private LinearLayout cornerLayout;
    private IndicatorSeekBar cornerSeekBar;
    private TextView cornerValueView;

    private void initComponents() {
        bindViews();
        // Must stay after bindViews, because the listener callbacks on this fragment use the
        // fields that bindViews sets.
        createPresenter();
    }

    private void createPresenter() {
        presenter = new BorderPresenter(this);
        presenter.start();
    }

    private void bindViews() {

        // requireView throws if no view exists, which is why binding waits until
        // onActivityCreated, after onCreateView has returned the inflated layout.
        requireView().findViewById(R.id.confirm_view).setOnClickListener(confirmClickListener);

        borderLayout = requireView().findViewById(R.id.border_layout);
        borderSeekBar = requireView().findViewById(R.id.border_seek_bar);
        borderSeekBar.setOnSeekChangeListener(borderSeekListener);
        borderValueView = requireView().findViewById(R.id.border_view);

        cornerLayout = requireView().findViewById(R.id.corner_layout);
        cornerSeekBar = requireView().findViewById(R.id.corner_seek_bar);
        cornerSeekBar.setOnSeekChangeListener(cornerSeekListener);
        cornerValueView = requireView().findViewById(R.id.corner_view);
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes only the view id; the presenter decides what the click does.
            presenter.onViewClick(v.getId());
        }
    };

    private OnSeekChangeListener borderSeekListener = new OnSeekChangeListener() {
        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}

        @Override
        public void onSeeking(SeekParams seekParams) {
            // Only live seeking is forwarded. Touch start and stop are ignored on both bars.
            presenter.onBorderSeeking(seekParams);
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {}
    };

    private OnSeekChangeListener cornerSeekListener = new OnSeekChangeListener() {
        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}

        @Override
        public void onSeeking(SeekParams seekParams) {
            presenter.onCornerSeeking(seekParams);
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {}
    };

    public static BorderFragment newInstance() {
        BorderFragment fragment = new BorderFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_border, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponents();
    }

    /**
     * Applies the given View visibility constant to the border row.
     */
    @Override
    public void setSpacing(int visible) {
        borderLayout.setVisibility(visible);
    }

    @Override
    public void setOffsetY(int progress) {
        borderSeekBar.setProgress(progress);
    }

    @Override
    public void setOffsetX(int offset) {
        borderValueView.setText(String.valueOf(offset));
    }

    @Override
    public void setCount(int visible) {

        cornerLayout.setVisibility(visible);

        // The params are read, changed and set back so the new margin takes effect. The cast
        // relies on the border row's parent being a LinearLayout.
        LinearLayout.LayoutParams borderParams = (LinearLayout.LayoutParams) borderLayout.getLayoutParams();

        // With the corner row shown, the border row gets no top margin. When the corner row is
        // hidden it gets 20dp, converted to pixels for the current screen.
        if (visible == View.VISIBLE) {
            borderParams.topMargin = ScreenUtils.dpToPx(0.0F);
        } else {
            borderParams.topMargin = ScreenUtils.dpToPx(20.0F);
        }
        borderLayout.setLayoutParams(borderParams);
    }

    @Override
    public void setRadius(int progress) {
        cornerSeekBar.setProgress(progress);
    }

    @Override
    public void setDelay(int delay) {
        cornerValueView.setText(String.valueOf(delay));
    }
}
