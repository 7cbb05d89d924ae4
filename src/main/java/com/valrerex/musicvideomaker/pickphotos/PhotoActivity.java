/*
 * Full-screen viewer for one photo, with a collapsible banner ad below it. start puts the Photo in
 * the Intent under "PHOTO", and PhotoInfoPresenter.init reads that Intent and calls back into
 * showImage and showAd. loadCollapsibleAd requests the first ad unit. If that fails,
 * loadFallbackAd requests a second unit, which has no failure handler of its own. The ad root
 * layout becomes visible only after a banner loads, and destroyBanners clears adLayout before each
 * request and again when the activity is destroyed.
 */
package com.valrerex.musicvideomaker.pickphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.pickphotos.view.PhotoView;

import presenters.PhotoInfoPresenter;

import java.util.UUID;

import app.util.ScreenUtils;

import views.PhotoInfoView;

public class PhotoActivity extends BaseActivity implements PhotoInfoView {

    private PhotoInfoPresenter presenter;
    private PhotoView photoView;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass tears the activity down.
        destroyBanners(adLayout);
        super.onDestroy();
    }

    private void initialize() {
        // Views are bound first because presenter.init may call showImage or showAd, which use
        // photoView, adRootLayout and adLayout.
        bindViews();
        createPresenter();
    }

    private void createPresenter() {
        presenter = new PhotoInfoPresenter(this);
        presenter.init(getIntent());
    }

    private void bindViews() {
        setContentView(R.layout.activity_photo);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.info_view).setOnClickListener(clickListener);
        photoView = findViewById(R.id.photo_view);
        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back and info views share this listener, and the presenter branches on the view
            // id.
            presenter.onClick(view.getId());
        }
    };

    public static void start(Context context, Photo photo) {
        Intent intent = new Intent(context, PhotoActivity.class);
        // Photo must implement Parcelable or Serializable for this putExtra call to compile. The
        // "PHOTO" key must match the key the presenter reads from the Intent.
        intent.putExtra("PHOTO", photo);
        context.startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter the Activity it needs, for example for Intent access or navigation.
        return this;
    }

    @Override
    public void showImage(String path) {
        // Passing this activity to Glide ties the image request to the activity's lifecycle.
        Glide.with(this).load(path).into(photoView);
    }

    @Override
    public void showAd() {
        loadCollapsibleAd();
    }

    private void loadCollapsibleAd() {
        destroyBanners(adLayout);
        // The adaptive size takes a width in dp, so the screen width is divided by the display
        // density. For example, 1080 / 2.75 = 392.7, which the int cast truncates to 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (ScreenUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        // These network extras ask the ads SDK for a banner that collapses toward the bottom. Each
        // request gets a fresh random collapsible_request_id.
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Only the first unit has this handler, so at most one fallback request follows a
                // failed load.
                loadFallbackAd();
            }
            @Override
            public void onAdLoaded() {
                // The container stays in its layout-defined visibility until a banner actually
                // loads.
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        // The AdView is added to the layout at once, while the load finishes asynchronously.
        adLayout.addView(adView);
    }

    // Second ad unit, requested when the first one fails to load
    private void loadFallbackAd() {
        // Removes the banner that failed before the replacement view is added.
        destroyBanners(adLayout);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (ScreenUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        // With no onAdFailedToLoad override, a second failure leaves the root layout unchanged and
        // makes no further request.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }
}
