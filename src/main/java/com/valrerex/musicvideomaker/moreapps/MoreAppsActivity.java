/*
 * A screen that lists other tools, where every row and the back button send their view id to a
 * MoreAppsPresenter that decides what a tap does. onCreate sets the layout and attaches the
 * listeners first, then creates and starts the presenter. The activity passes itself to the
 * presenter as the ActivityView, and getActivity hands the presenter this Activity.
 */
package com.valrerex.musicvideomaker.moreapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;

import baseview.ActivityView;

import appspresenter.MoreAppsPresenter;

public class MoreAppsActivity extends BaseActivity implements ActivityView {

    private MoreAppsPresenter presenter;

    /**
     * One listener serves every clickable view, so the presenter tells taps apart only by view id.
     * The presenter field is read when a tap arrives, not when this listener is built.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onItemClick(v.getId());
        }
    };

    private void initialize() {
        setupViews();
        setupPresenter();
    }

    private void setupPresenter() {
        presenter = new MoreAppsPresenter(this);
        presenter.start();
    }

    private void setupViews() {
        // The layout has to be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.activity_more_apps);

        findViewById(R.id.back_view).setOnClickListener(clickListener);

        findViewById(R.id.qr_layout).setOnClickListener(clickListener);
        findViewById(R.id.flashlight_layout).setOnClickListener(clickListener);
        findViewById(R.id.magnifying_glass_layout).setOnClickListener(clickListener);
        findViewById(R.id.led_banner_layout).setOnClickListener(clickListener);
        findViewById(R.id.sound_meter_layout).setOnClickListener(clickListener);
        findViewById(R.id.currency_converter_layout).setOnClickListener(clickListener);
        findViewById(R.id.unit_converter_layout).setOnClickListener(clickListener);
    }

    /**
     * Callers start this screen from an Activity, through an explicit Intent with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MoreAppsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built only after the views exist, because it receives this Activity as
        // its view.
        initialize();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
