/*
 * Plays one saved video in an area as tall as the screen is wide, with a play icon, a progress bar
 * and a bottom banner ad. onCreate finds the views, then builds the presenter with the VideoView
 * itself and starts it with the launching intent, where start has put the path under PATH. The
 * presenter drives the UI back through setPlayProgress, setPlayIconVisibility and loadAd, and the
 * activity forwards onPause and onResume to it. Clicks on the back view and on the video area both
 * reach the presenter as view ids.
 */
package com.valrerex.musicvideomaker.mystudio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.valrerex.musicvideomaker.base.BaseActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.UUID;

import views.OpenVideoView;

import app.util.ScreenUtils;

public class OpenVideoActivity extends BaseActivity implements OpenVideoView {
    private presenters.OpenVideoPresenter presenter;
    /**
     * Shared by the back view and the video area, so the presenter tells them apart only by id.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OpenVideoActivity.this.presenter.onViewClick(view.getId());
        }
    };

    private VideoView videoView;
    private ImageView playIconView;
    private ProgressBar progressBar;

    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    private void initViews() {
        this.setupViews();

        this.initPresenter();
    }

    private void initPresenter() {
        // Needs videoView to be found already, so setupViews must run first. The presenter gets
        // the VideoView directly rather than through the view interface.
        this.presenter = new presenters.OpenVideoPresenter(this, this.videoView);

        this.presenter.start(this.getIntent());
    }

    private void setupViews() {
        this.setContentView(com.valrerex.musicvideomaker.R.layout.activity_open_video);

        this.findViewById(com.valrerex.musicvideomaker.R.id.back_view).setOnClickListener(this.backClickListener);

        FrameLayout videoLayout = (FrameLayout) this.findViewById(com.valrerex.musicvideomaker.R.id.video_layout);
        videoLayout.setOnClickListener(this.backClickListener);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        // Sets the height to the screen width in pixels, so a 1080 px wide screen gives a 1080 px
        // tall area. The cast needs a LinearLayout parent.
        linearLayoutParams.height = ScreenUtils.getScreenWidth();
        videoLayout.setLayoutParams(linearLayoutParams);

        this.videoView = (VideoView) this.findViewById(com.valrerex.musicvideomaker.R.id.video_view);

        this.playIconView = (ImageView) this.findViewById(com.valrerex.musicvideomaker.R.id.play_view);

        this.progressBar = (ProgressBar) this.findViewById(com.valrerex.musicvideomaker.R.id.play_progress_view);

        this.adRootLayout = this.findViewById(com.valrerex.musicvideomaker.R.id.ad_root_layout);
        this.adLayout = this.findViewById(com.valrerex.musicvideomaker.R.id.ad_layout);
    }

    /**
     * Puts the video path under the extra key PATH; the presenter receives the whole intent.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, OpenVideoActivity.class);
        intent.putExtra("PATH", path);
        context.startActivity(intent);
    }

    @Override
    public void setPlayProgress(int position) {
        // The position goes to the bar unchanged, and ProgressBar clamps values outside 0 to its
        // max.
        this.progressBar.setProgress(position);
    }

    @Override
    public void setPlayIconVisibility(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        this.playIconView.setVisibility(visibility);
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
        // Banners are released before super.onDestroy, while adLayout still exists.
        this.destroyBanners(this.adLayout);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback pause and resume are left to the presenter. onResume first runs after onCreate,
        // by which time the presenter exists.
        this.presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.presenter.resume();
    }

    /**
     * Passes adLayout to destroyBanners, then adds a new collapsible bottom banner. Its width in
     * dp is screen pixels over density, so 1440 px at density 3.5 gives 411.4, truncated to 411.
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
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000005");

        // add listener for ad view
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the second unit is tried once; the fallback has no failure listener.
                OpenVideoActivity.this.loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // The ad area becomes visible only after a banner has loaded.
                OpenVideoActivity.this.adRootLayout.setVisibility(View.VISIBLE);
            }
        });

        // build ad request
        Bundle b = new Bundle();
        // Requests a bottom-anchored collapsible banner with a new random request id on every
        // load.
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
     * Same as loadAd2, but uses the second ad unit and handles only onAdLoaded.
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
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000006");

        // add listener for ad view
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                OpenVideoActivity.this.adRootLayout.setVisibility(View.VISIBLE);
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
