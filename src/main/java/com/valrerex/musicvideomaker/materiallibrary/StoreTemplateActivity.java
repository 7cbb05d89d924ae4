/*
 * Hosts the template store screen. On creation it inflates its layout and puts a fresh
 * StoreTemplateFragment into the store_templates_layout container. It then registers itself on the
 * event bus and, when ads are enabled, shows an interstitial. A StartUseStoreTemplatesEvent
 * received while registered closes the screen. The static active flag reports whether an instance
 * is between setup and destruction.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.base.BaseActivity;

import storeevent.StartUseStoreTemplatesEvent;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreTemplateActivity extends BaseActivity {

    /**
     * Static, so other code can read it without an instance; set true in initEventsAndAd and false
     * in onDestroy.
     */
    public static boolean active = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, StoreTemplateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before clearing active, reversing the order used in initEventsAndAd.
        EventBusRegistrar.unregister(this);
        active = false;
    }

    private void initAll() {
        initContentView();
        initEventsAndAd();
    }

    private void initEventsAndAd() {
        // Registration happens after the content view is set, so a delivered event always finds a
        // built screen to finish.
        EventBusRegistrar.register(this);
        active = true;
        if (AdConfig.isAdEnabled()) {
            InterstitialAdManager.getInstance().show(this);
        }
    }

    private void initContentView() {
        setContentView(R.layout.activity_store_templates);
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace swaps out any fragment already in the container rather than stacking another on
        // top.
        getSupportFragmentManager().beginTransaction().replace(R.id.store_templates_layout, StoreTemplateFragment.newInstance()).commit();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so finish() runs there whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartUseStoreTemplatesEvent(StartUseStoreTemplatesEvent event) {
        finish();
    }
}
