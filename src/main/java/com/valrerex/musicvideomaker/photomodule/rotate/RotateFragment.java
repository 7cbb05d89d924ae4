/*
 * Screen for rotating, zooming and moving an image; it forwards input to a LayoutController and
 * shows the angles reported back. Every button click passes its view id to presenter.onMenuAction,
 * and the rotate view's scale callback passes values to presenter.setAngle. Angles arriving
 * through IntCallback.onValue are pushed into the rotate view. The angle is re-requested from the
 * presenter once the rotate view has been posted to, and again on each LayoutItemTouchUpEvent
 * delivered on the main thread.
 */
package com.valrerex.musicvideomaker.photomodule.rotate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.rotate.view.RotateView;

import app.callback.IntCallback;

import app.layout.control.LayoutController;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.LayoutItemTouchUpEvent;

/**
 * @describe 图片旋转和缩放的页面
 */
public class RotateFragment extends BaseFragment implements IntCallback {

    private LayoutController presenter;
    private RotateView rotateView;

    public static RotateFragment newInstance() {
        return new RotateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregister call in onDestroyView, so each registration here must be matched there.
        EventBusRegistrar.register(this);

        return inflater.inflate(R.layout.fragment_rotate, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the requireView() calls in the setup methods find the
        // inflated layout.
        initView();
    }

    private void initView() {
        bindClicks();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new LayoutController(this);
    }

    private void bindClicks() {
        requireView().findViewById(R.id.confirm_view).setOnClickListener(confirmClickListener);

        rotateView = requireView().findViewById(R.id.rotate_view);
        // post defers the runnable to a later main-thread pass, which comes after initPresenter
        // has created the presenter it uses.
        rotateView.post(initRunnable);

        requireView().findViewById(R.id.reset_layout).setOnClickListener(confirmClickListener);
        requireView().findViewById(R.id.rotate_ninety_layout).setOnClickListener(confirmClickListener);
        requireView().findViewById(R.id.zoom_in_layout).setOnClickListener(confirmClickListener);
        requireView().findViewById(R.id.zoom_out_layout).setOnClickListener(confirmClickListener);
        requireView().findViewById(R.id.move_left_layout).setOnClickListener(confirmClickListener);
        requireView().findViewById(R.id.move_right_layout).setOnClickListener(confirmClickListener);
        requireView().findViewById(R.id.move_up_layout).setOnClickListener(confirmClickListener);
        requireView().findViewById(R.id.move_down_layout).setOnClickListener(confirmClickListener);
    }

    /**
     * One listener serves the confirm button and all eight menu rows, and the presenter tells them
     * apart by view id.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onMenuAction(v.getId());
        }
    };

    private Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.refreshAngle();

            // The scale listener is attached only after the first refreshAngle, so onScale cannot
            // reach the presenter before the initial angle is requested.
            rotateView.setOnScaleListener(scaleListener);
        }
    };

    private RotateView.OnScaleListener scaleListener = new RotateView.OnScaleListener() {
        @Override
        public void onScale(int scale) {
            presenter.setAngle(scale);
        }
    };

    @Override
    public void onValue(int angle) {
        rotateView.setAngle(angle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemTouchUpEvent(LayoutItemTouchUpEvent event) {
        presenter.refreshAngle();
    }
}
