/*
 * Hosts the studio screen: a ViewPager of result tabs with a custom tab strip, a title that
 * follows the selected page, and a bottom banner ad. onCreate builds the views, then creates and
 * starts the presenter. The presenter hands the tab fragments back through showResults and asks
 * for the banner through loadAd. One pager adapter serves the pager, the tab factory and the title
 * updates. The banner tries a first ad unit and, if that fails, a second one, and the ad area
 * turns visible only after an ad loads.
 */
package com.valrerex.musicvideomaker.mystudio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrerex.musicvideomaker.base.BaseActivity;

import app.result.ResultPagerAdapter;
import app.util.ScreenUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;
import java.util.UUID;

import views.MyStudioView;

public class MyStudioActivity extends BaseActivity implements MyStudioView {
    private presenters.MyStudioPresenter presenter;
    /**
     * Forwards the clicked view's id to the presenter, which decides what the back view does.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyStudioActivity.this.presenter.onViewClick(view.getId());
        }
    };
    private TextView titleView;
    /**
     * Ignores the adapter argument and asks this activity's pagerAdapter, which is the same
     * adapter set on the pager.
     */
    private SmartTabLayout.TabProvider tabViewFactory = new SmartTabLayout.TabProvider() {
        @Override
        public View createTabView(ViewGroup layout, int index, PagerAdapter pagerAdapter) {
            return MyStudioActivity.this.pagerAdapter.createPageView(layout, index);
        }
    };
    private SmartTabLayout tabLayout;
    private androidx.viewpager.widget.ViewPager viewPager;
    private ResultPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Keeps the title in step with the selected page. The first page's title comes from
            // showResults, because no selection event fires for the initial page.
            MyStudioActivity.this.titleView.setText(MyStudioActivity.this.pagerAdapter.getPageTitle(index));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    private void initViews() {
        this.setupViews();

        this.initPresenter();
    }

    private void initPresenter() {
        this.presenter = new presenters.MyStudioPresenter(this);

        this.presenter.start();

        // Called after presenter.start, so the tab strip, which builds its tabs from the adapter
        // when a pager is set, sees whatever pages the adapter holds by then.
        this.tabLayout.setViewPager(this.viewPager);
    }

    private void setupViews() {
        this.setContentView(com.valrerex.musicvideomaker.R.layout.activity_my_studio);

        this.findViewById(com.valrerex.musicvideomaker.R.id.back_view).setOnClickListener(this.backClickListener);

        this.titleView = (TextView) this.findViewById(com.valrerex.musicvideomaker.R.id.name_view);

        this.tabLayout = (SmartTabLayout) this.findViewById(com.valrerex.musicvideomaker.R.id.result_tab_layout);
        this.tabLayout.setCustomTabView(this.tabViewFactory);

        // set margins
        int horizontalPadding = ScreenUtils.dpToPx(20.0f);

        int itemSpace = ScreenUtils.dpToPx(30.0f);

        int totalSpace = horizontalPadding  * 2 +  itemSpace * 4;

        int itemWidth = (ScreenUtils.getScreenWidth() - totalSpace) / 5;

        // Worked example, taking dpToPx results of 60 and 90 on a 1080 px screen: totalSpace = 120
        // + 360 = 480, itemWidth = (1080 - 480) / 5 = 120, and horizontalMargin = (1080 - 360 -
        // 480) / 2 = 120. That leaves 840 px for the strip, which is four item widths plus four
        // gaps.
        int horizontalMargin = (ScreenUtils.getScreenWidth() - itemSpace * 4 - itemWidth * 4) / 2;

        // The cast needs the tab strip's parent to be a LinearLayout. The margins are written into
        // the existing params object without a call to setLayoutParams.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) this.tabLayout.getLayoutParams();
        linearLayoutParams.leftMargin = horizontalMargin;
        linearLayoutParams.rightMargin = horizontalMargin;

        this.viewPager = (ViewPager) this.findViewById(com.valrerex.musicvideomaker.R.id.result_view_pager);
        // Pages up to two away from the current one stay created, so neighbouring result fragments
        // are not torn down while swiping.
        this.viewPager.setOffscreenPageLimit(2);

        this.viewPager.addOnPageChangeListener(this.pageChangeListener);

        this.pagerAdapter = new ResultPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);

        this.adRootLayout = this.findViewById(com.valrerex.musicvideomaker.R.id.ad_root_layout);
        this.adLayout = this.findViewById(com.valrerex.musicvideomaker.R.id.ad_layout);
    }

    /**
     * Opens the studio screen from any context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyStudioActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void loadAd() {
        this.loadAd2();
    }
    @Override
    public void showResults(List<ResultFragment> fragments) {
        this.pagerAdapter.setResults(fragments);
        // Index 0 is the page the pager shows first.
        this.titleView.setText(this.pagerAdapter.getPageTitle(0));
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

    /**
     * Each call first passes adLayout to destroyBanners, as onDestroy does, then adds exactly one
     * new AdView to it.
     */
    private void loadAd2() {
        // The adaptive size takes the screen width in dp. A 1080 px screen at density 2.625 gives
        // 411.4, which the int cast truncates to 411.
        this.destroyBanners(this.adLayout);

        // create ad view
        BaseAdView adView = new AdView(this);

        // build size
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(ScreenUtils.getScreenWidth() / this.getResources().getDisplayMetrics().density));

        // set ad size
        adView.setAdSize(adSize);

        // set ad unit id
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");

        // add listener for ad view
        adView.setAdListener(new AdListener() {
            // On failure the second ad unit is tried. loadFallbackAd sets no failure listener, so
            // a failed fallback leaves the ad area as it was.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MyStudioActivity.this.loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // adRootLayout is made visible only from onAdLoaded(), so it stays as the layout set it
                // until then.
                MyStudioActivity.this.adRootLayout.setVisibility(View.VISIBLE);
            }
        });

        // build ad request
        Bundle b = new Bundle();
        // These network extras ask for a collapsible banner anchored at the bottom, and the
        // request id is a fresh random UUID on every load.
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
     * Same steps as loadAd2 with the second ad unit. It runs from the first banner's failure
     * callback, while that banner is still in adLayout, and passes adLayout to destroyBanners
     * first.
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
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        // add listener for ad view
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad area once the fallback banner has loaded.
                MyStudioActivity.this.adRootLayout.setVisibility(View.VISIBLE);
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
