/*
 * Hosts StoreBackgroundFragment below a back button, registers on the event bus and, when ads are
 * enabled, shows an interstitial on open. It closes itself when a StartUseStoreBackgroundEvent
 * arrives.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import storeevent.StartUseStoreBackgroundEvent;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.base.BaseActivity;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreBackgroundActivity extends BaseActivity {
    /**
     * Static, so one value is shared by every instance. It is true from setup until onDestroy,
     * which lets other code see whether this screen is open.
     */
    public static boolean isOpen = false;

    private void initAll() {
        initView();
        initEventAndAd();
    }

    /**
     * Registers on the bus before showing the interstitial. The shared InterstitialAdManager is
     * given this activity to show over.
     */
    private void initEventAndAd() {
        EventBusRegistrar.register(this);
        isOpen = true;
        if(AdConfig.isAdEnabled()) {
            InterstitialAdManager.getInstance().show(this);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_store_background);

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Uses replace rather than add, so the container holds one background fragment each time
        // onCreate runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.store_background_layout, StoreBackgroundFragment.newInstance())
                .commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StoreBackgroundActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusRegistrar.unregister(this);
        isOpen = false;
    }

    /**
     * Any StartUseStoreBackgroundEvent finishes this screen, whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartUseStoreBackgroundEvent(StartUseStoreBackgroundEvent event) {
        finish();
    }
}
