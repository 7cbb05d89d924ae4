/*
 * Shows one saved image with a back control and a bottom banner ad. onCreate inflates the layout
 * and finds the views, then creates the presenter and hands it the launching intent. The presenter
 * calls back showPhoto to display the image and loadAd to request the banner. start puts the image
 * path into that intent under the key PATH. The banner uses a first ad unit and falls back to a
 * second if the first fails to load.
 */
package com.valrerex.musicvideomaker.mystudio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.pickphotos.view.PhotoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.UUID;

import views.OpenPhotoView;

import app.util.ScreenUtils;

public class OpenPhotoActivity extends BaseActivity implements OpenPhotoView {
    private presenters.OpenPhotoPresenter presenter;
    /**
     * Only the back view uses this listener, and the presenter acts on the id.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OpenPhotoActivity.this.presenter.onViewClick(view.getId());
        }
    };
    private PhotoView photoView;

    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    /**
     * The presenter is started as soon as it is built, so setupViews must find photoView and the
     * ad layouts first.
     */
    private void initViews() {
        this.setupViews();

        this.initPresenter();
    }

    private void initPresenter() {
        this.presenter = new presenters.OpenPhotoPresenter(this);

        this.presenter.start(this.getIntent());
    }

    private void setupViews() {
        this.setContentView(com.valrerex.musicvideomaker.R.layout.activity_open_photo);

        this.findViewById(com.valrerex.musicvideomaker.R.id.back_view).setOnClickListener(this.backClickListener);

        this.photoView = (PhotoView) this.findViewById(com.valrerex.musicvideomaker.R.id.photo_view);

        this.adRootLayout = this.findViewById(com.valrerex.musicvideomaker.R.id.ad_root_layout);
        this.adLayout = this.findViewById(com.valrerex.musicvideomaker.R.id.ad_layout);
    }

    /**
     * Puts the path under the extra key PATH; initPresenter passes the whole intent to the
     * presenter.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, OpenPhotoActivity.class);
        intent.putExtra("PATH", path);
        context.startActivity(intent);
    }

    @Override
    public void showPhoto(String path) {
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is dropped
        // if the activity is destroyed first. The path goes to Glide unchanged.
        com.bumptech.glide.Glide.with(this).load(path).into(this.photoView);
    }
    @Override
    public void loadAd() {
        this.loadAd2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initViews();
    }

    @Override
    protected void onDestroy() {
        // Banners are released before super.onDestroy, while adLayout is still present.
        this.destroyBanners(this.adLayout);
        super.onDestroy();
    }

    /**
     * Passes adLayout to destroyBanners, then adds a collapsible bottom banner sized to the screen
     * width in dp. For example, 720 px at density 2.0 gives 360.
     */
    private void loadAd2() {
        this.destroyBanners(this.adLayout);

        // create ad view
        BaseAdView adView = new AdView(this);

        // build size
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(ScreenUtils.getScreenWidth() / this.getResources().getDisplayMetrics().density));

        // set ad size
        adView.setAdSize(adSize);

        // set ad unit id
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");

        // add listener for ad view
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed first banner switches to the second unit once. loadFallbackAd sets no
                // failure listener, so the chain stops there.
                OpenPhotoActivity.this.loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // adRootLayout keeps the visibility the layout gives it until some banner loads.
                OpenPhotoActivity.this.adRootLayout.setVisibility(View.VISIBLE);
            }
        });

        // build ad request
        Bundle b = new Bundle();
        // Marks the banner as collapsible at the bottom, with a new random request id on each
        // request.
        b.putString("collapsible", "bottom");
        b.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, b)
                .build();

        // load ad
        adView.loadAd(adRequest);

        // add ad view to layout
        this.adLayout.addView(adView);
    }

    /**
     * Mirrors loadAd2 with the second ad unit and only an onAdLoaded handler.
     */
    private void loadFallbackAd() {
        this.destroyBanners(this.adLayout);

        // create ad view
        BaseAdView adView = new AdView(this);

        // build size
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(ScreenUtils.getScreenWidth() / this.getResources().getDisplayMetrics().density));

        // set ad size
        adView.setAdSize(adSize);

        // set ad unit id
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000004");

        // add listener for ad view
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                OpenPhotoActivity.this.adRootLayout.setVisibility(View.VISIBLE);
            }
        });

        // build ad request
        Bundle b = new Bundle();
        b.putString("collapsible", "bottom");
        b.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, b)
                .build();

        // load ad
        adView.loadAd(adRequest);

        // add ad view to layout
        this.adLayout.addView(adView);
    }
}
