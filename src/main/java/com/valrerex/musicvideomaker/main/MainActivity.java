/*
 * Home screen: it binds the menu views and sends every menu click, by view id, to
 * HomeMenuPresenter. It implements showProAndAds and hideProAndAds, which switch the pro button
 * and the banner area on or off. A banner loads into adLayout from the main unit and, if that
 * fails, once from a backup unit; adRootLayout is shown only when a banner arrives. While alive,
 * the activity is registered on the event bus and applies language changes to locale and layout
 * direction. Back presses, permission results and each resume are handed to the presenter.
 */
package com.valrerex.musicvideomaker.main;

import homeview.HomeScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.language.LanguageItem;
import app.util.ScreenUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.language.bean.Language;

import home.HomeMenuPresenter;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements HomeScreen {
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;
    private HomeMenuPresenter presenter;
    private ImageView bgView;
    private ImageView proView;
    /**
     * One listener serves all the menu views. The presenter gets only the clicked view's id, so
     * that id is the only thing telling the items apart.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onMenuItemClick(v.getId());
        }
    };

    private void initAll() {
        initView();
        initPresenter();
    }

    /**
     * Runs after initView. The presenter is built with this screen and showAds is called at once,
     * so any HomeScreen callback it makes finds the views already bound. The bus registration
     * pairs with the unregister in onDestroy.
     */
    private void initPresenter() {
        presenter = new HomeMenuPresenter(this);
        presenter.showAds();
        EventBusRegistrar.register(this);
    }

    private void initView() {
        setContentView(R.layout.activity_main);
        bgView = findViewById(R.id.bg_view);
        bgView.setVisibility(View.VISIBLE);
        findViewById(R.id.settings_view).setOnClickListener(clickListener);
        proView = findViewById(R.id.pro_view);
        proView.setOnClickListener(clickListener);
        findViewById(R.id.music_video_layout).setOnClickListener(clickListener);
        findViewById(R.id.photo_collage_layout).setOnClickListener(clickListener);
        findViewById(R.id.photo_freestyle_layout).setOnClickListener(clickListener);
        findViewById(R.id.photo_template_layout).setOnClickListener(clickListener);
        findViewById(R.id.material_library_layout).setOnClickListener(clickListener);
        findViewById(R.id.my_studio_layout).setOnClickListener(clickListener);
        // adRootLayout is only made visible from a banner listener's onAdLoaded(), and hideProAndAds hides
        // it again.
        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    /**
     * Clears any old banner, then loads one from the main unit. It is sized as an anchored
     * adaptive banner for the full width in dp, which is the width in pixels divided by density,
     * truncated; for example, 1080 px at density 2.625 gives 411 dp.
     */
    private void loadMainAd() {
        destroyBanners(adLayout);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthPixels = (float) ScreenUtils.getScreenWidth();
        float density = displayMetrics.density;
        int adWidth = (int)(widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        AdRequest adRequest = new AdRequest.Builder().build();
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_MAIN_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            // Falls back to the second ad unit.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadBackupAd();
            }

            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        // The view is added before the result is known. The root only turns visible in onAdLoaded().
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Uses the same sizing as loadMainAd but the backup unit. Its listener has no failure handler,
     * so a failed backup load starts nothing further and adRootLayout stays as it was.
     */
    private void loadBackupAd() {
        destroyBanners(adLayout);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthPixels = (float) ScreenUtils.getScreenWidth();
        float density = displayMetrics.density;
        int adWidth = (int)(widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        AdRequest adRequest = new AdRequest.Builder().build();
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BACKUP_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity, such as the application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hides the pro button and the ad area, then clears adLayout's banners through destroyBanners.
     */
    @Override
    public void hideProAndAds() {
        proView.setVisibility(View.GONE);
        adRootLayout.setVisibility(View.GONE);
        destroyBanners(adLayout);
    }

    /**
     * Shows the pro button and starts a fresh main-unit load. The ad area appears only once a
     * banner has loaded.
     */
    @Override
    public void showProAndAds() {
        proView.setVisibility(View.VISIBLE);
        loadMainAd();
    }

    /**
     * super is not called, so back never finishes this activity directly; presenter.exit decides
     * what happens.
     */
    @Override
    public void onBackPressed() {
        presenter.exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any banner only when adLayout was bound. The bus registration is dropped after
        // that.
        if (adLayout != null) {
            destroyBanners(adLayout);
        }
        EventBusRegistrar.unregister(this);
    }

    /**
     * Runs on the main thread for each LanguageItem posted on the bus. A code containing an
     * underscore is split into language and region, so "pt_BR" gives setLanguage("pt", "BR"); a
     * plain code such as "fr" uses the one-argument form. The layout direction is set from
     * getIndex even when getLanguage returns null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageEvent(LanguageItem languageItem) {
        if (languageItem != null) {
            Language language = languageItem.getLanguage();
            if (language != null) {
                String languageCode = language.getCode();
                if (languageCode.contains("_")) {
                    String[] codes = languageCode.split("_");
                    setLanguage(codes[0], codes[1]);
                } else {
                    setLanguage(language.getCode());
                }
            }
            getWindow().getDecorView().setLayoutDirection(languageItem.getIndex());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the presenter gets the same request code and arrays to act on the
        // result.
        presenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one after onCreate; the presenter decides
        // whether a rating prompt appears.
        presenter.maybeShowRating();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
