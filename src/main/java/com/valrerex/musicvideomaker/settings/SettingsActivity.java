/*
 * Settings screen with language, version, more apps, feedback and share entries. Each tap goes to
 * SettingsPresenter by view id, and the screen shows what the presenter sets through the
 * SettingsView methods. When the presenter calls showAd, a collapsible adaptive banner is
 * requested from a first ad unit, with one fallback to a second unit if that fails. The ad
 * container is shown only after a banner loads. Language choices arrive as LanguageItem events on
 * the main thread; they are passed to setLanguage and also set the window's layout direction.
 */
package com.valrerex.musicvideomaker.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.language.bean.Language;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.UUID;

import settingsview.SettingsView;

import settingspresenter.SettingsPresenter;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import app.util.ScreenUtils;

import app.language.LanguageItem;

public class SettingsActivity extends BaseActivity implements SettingsView {

    private TextView languageView;
    private TextView versionView;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;
    private SettingsPresenter presenter;
    /**
     * One listener serves all five entries, and the presenter tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onClick(view.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new SettingsPresenter(this);
        presenter.start();
        // Registered here and unregistered in onDestroy, so onLanguageEvent is active for the
        // activity's whole life.
        EventBusRegistrar.register(this);
    }

    @Override
    protected void onDestroy() {
        // Banners held in adLayout go through destroyBanners before the activity itself is torn
        // down.
        destroyBanners(adLayout);
        super.onDestroy();
        EventBusRegistrar.unregister(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_settings);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.language_layout).setOnClickListener(clickListener);
        findViewById(R.id.more_apps_layout).setOnClickListener(clickListener);
        findViewById(R.id.feedback_layout).setOnClickListener(clickListener);
        findViewById(R.id.share_layout).setOnClickListener(clickListener);
        languageView = (TextView) findViewById(R.id.language_view);
        versionView = (TextView) findViewById(R.id.version_view);
        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    private void loadTopAd() {
        // destroyBanners runs on adLayout before each new AdView is added, and again on the
        // fallback path.
        destroyBanners(adLayout);
        // The adaptive width must be in dp, so screen pixels are divided by density. For example,
        // 1080 / 2.625 = 411.4, which is truncated to 411.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(ScreenUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        // Requests a banner that collapses from the bottom, with a fresh random id for each
        // request.
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_TOP_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the second ad unit when the first one fails
                loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // The ad root stays hidden until a banner actually loads.
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    private void loadFallbackAd() {
        destroyBanners(adLayout);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(ScreenUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_FALLBACK_AD_UNIT_ID");
        // Only onAdLoaded is handled, so a failed fallback does not show the container and
        // triggers no further request.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }
    
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setVersion(String version) {
        versionView.setText(version);
    }

    @Override
    public void showAd() {
        // Each call loads the top ad unit first.
        loadTopAd();
    }

    @Override
    public void setLanguage(int language) {
        // The int is a string resource id, which TextView.setText(int) looks up.
        languageView.setText(language);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageEvent(LanguageItem event) {
        if (event != null) {
            Language language = event.getLanguage();
            if (language != null) {
                String code = language.getCode();
                // A code such as pt_BR is split into language pt and region BR for the
                // two-argument setLanguage, and any part after a second underscore is dropped. A
                // code without an underscore goes to the one-argument form.
                if (code.contains("_")) {
                    String[] parts = code.split("_");
                    setLanguage(parts[0], parts[1]);
                } else {
                    setLanguage(language.getCode());
                }
            }
            // The event's index is used as the layout direction value, and this runs even when the
            // event's language is null.
            getWindow().getDecorView().setLayoutDirection(event.getIndex());
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
